/*
 * Stand-in for the maker's REST client library com.calvitro.commons.client, which cannot be had here; built on
 * Jersey 1's client.
 */
package com.calvitro.commons.client;

import com.calvitro.commons.client.decorator.tenant.AbstractTenantRestCallDecorator;
import com.sun.jersey.api.client.Client;

import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Calls a REST service at a base URL: each call is decorated by the call decorators, and each response passes the
 * response handlers in turn.
 */
public class GenericRestClient {

	private final Client client = Client.create();
	private final URI baseUrl;
	private List<RestResponseHandler> responseHandlers = Collections.emptyList();
	private List<AbstractTenantRestCallDecorator> callDecorators = Collections.emptyList();

	/**
	 * @param baseUrl the URL the paths of the calls are resolved against; it ends with '/'
	 */
	public GenericRestClient(final String baseUrl) {
		this.baseUrl = URI.create(baseUrl);
	}

	/**
	 * @param path relative to the base URL
	 */
	public RestCallBuilder call(final String path) {
		return call(URI.create(path));
	}

	/**
	 * @param uri absolute, or relative to the base URL
	 */
	public RestCallBuilder call(final URI uri) {
		final RestCallBuilder call = new RestCallBuilder(this, client.resource(baseUrl.resolve(uri)));
		for (final AbstractTenantRestCallDecorator decorator : callDecorators) {
			decorator.decorate(call);
		}
		return call;
	}

	<T> RestResponse<T> handle(final RestResponse<T> response) throws RestResponseException {
		RestResponse<T> handled = response;
		for (final RestResponseHandler handler : responseHandlers) {
			handled = handler.handle(handled);
		}
		return handled;
	}

	public void setResponseHandlers(final List<RestResponseHandler> responseHandlers) {
		this.responseHandlers = responseHandlers;
	}

	public void setCallDecorators(final List<AbstractTenantRestCallDecorator> callDecorators) {
		this.callDecorators = callDecorators;
	}
}
