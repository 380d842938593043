/*
 * Base for REST client tests that boots a Jersey test web application backed by Spring, passing
 * its descriptor and a fixed port to the inherited test harness.
 */
package com.calvitro.cis.client.rest.common.test;

import com.calvitro.commons.client.AbstractRestClientTest;
import com.sun.jersey.spi.spring.container.servlet.SpringServlet;
import com.sun.jersey.test.framework.WebAppDescriptor;

import org.junit.AfterClass;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.request.RequestContextListener;
import org.springframework.web.filter.RequestContextFilter;

@DirtiesContext
public abstract class CisAbstractRestClientTest extends AbstractRestClientTest {

    public CisAbstractRestClientTest() {
        // The descriptor builder is static because Java allows no instance method calls before the
        // superclass constructor runs.
        super(buildWap());
    }

    private static WebAppDescriptor buildWap() {
        // The context-level config location is read by ContextLoaderListener for the root context,
        // while the servlet's init-level one configures SpringServlet's own context.
        return new WebAppDescriptor.Builder("com.calvitro.cis.web").
                contextPath("hybris-cis-mock-web"). 
                contextParam("contextConfigLocation", "classpath:hybris-cis-web-shared-context-nozookeeper.xml").
                servletClass(SpringServlet.class). 
                initParam("contextConfigLocation", "classpath:hybris-cis-web-shared-app.xml").
                initParam("com.sun.jersey.spi.container.ContainerRequestFilters", "com.calvitro.cis.web.filter.CisExecutionContextRequestFilter").
                contextListenerClass(ContextLoaderListener.class).
                requestListenerClass(RequestContextListener.class).addFilter(
                RequestContextFilter.class, "RequestContextFilter").build();
    }
    
    @AfterClass
    public static void dirtyGC() throws Exception{
        // Runs once after each test class and only requests a collection, which the JVM may
        // ignore.
        System.gc();
    }
    
    @Override
    public int getPortNumber() {
        // Every subclass binds this port unless it overrides the method.
        return 9977;
    }

}
