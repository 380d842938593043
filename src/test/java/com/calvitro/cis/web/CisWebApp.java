package com.calvitro.cis.web;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application from its own web.xml in an embedded Jetty on a free loopback port, started once per test run.
 */
public final class CisWebApp {

	public static final String TENANT = "demo";

	private static String baseUri;

	private CisWebApp() {
	}

	public static synchronized String baseUri() {
		if (baseUri == null) {
			try {
				final Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
				final WebAppContext webApp = new WebAppContext("src/main/webapp", "/cis");
				webApp.setParentLoaderPriority(true);
				server.setHandler(webApp);
				server.setStopAtShutdown(true);
				server.start();
				baseUri = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/cis/";
			} catch (final Exception ex) {
				throw new IllegalStateException("The web application did not start", ex);
			}
		}
		return baseUri;
	}

	/**
	 * @return the resource at the path, called without the CIS headers
	 */
	public static WebResource resource(final String path) {
		return Client.create().resource(baseUri() + path);
	}

	/**
	 * @return a call of the path with the CIS headers of the tenant {@link #TENANT}
	 */
	public static WebResource.Builder call(final String path) {
		return resource(path).header("X-CIS-Client-Ref", "ref-1").header("X-tenantId", TENANT);
	}
}
