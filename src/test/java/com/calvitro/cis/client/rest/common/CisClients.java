/*
 * Gives tests one shared client Spring context and a way to run calls as a tenant. The context is
 * built lazily on the first bean lookup, after the client base URL has been pointed at the running
 * web application.
 */
package com.calvitro.cis.client.rest.common;

import com.calvitro.cis.web.CisWebApp;
import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;

import java.util.concurrent.Callable;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The client library's Spring context, its clients calling the web application that {@link CisWebApp} runs.
 */
public final class CisClients {

	/**
	 * Shared by all tests in the JVM and written only under the class lock in bean.
	 */
	private static ApplicationContext context;

	private CisClients() {
	}

	public static synchronized <T> T bean(final String name, final Class<T> type) {
		if (context == null) {
			// The property is set before the context is created, so the context can read it when
			// it starts.
			System.setProperty("cis.client.baseUrl", CisWebApp.baseUri());
			context = new ClassPathXmlApplicationContext("cis-client-context.xml");
		}
		return context.getBean(name, type);
	}

	/**
	 * Runs the calls for the tenant.
	 */
	public static <T> T asTenant(final String tenant, final Callable<T> calls) {
		return bean("tenantContextService", TenantContextService.class).executeWithTenant(new TenantContextTemplate<T>(tenant) {
			@Override
			public T execute() {
				try {
					return calls.call();
				} catch (final RuntimeException ex) {
					throw ex;
				} catch (final Exception ex) {
					throw new IllegalStateException(ex);
				}
			}
		});
	}
}
