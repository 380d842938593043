/*
 * Stand-in for the maker's REST client library com.calvitro.commons.client, which cannot be had here; built on
 * Jersey 1's client.
 */
package com.calvitro.commons.client;

import com.sun.jersey.api.client.ClientResponse;

import java.net.URI;

import javax.ws.rs.core.Response;

/**
 * The answer of a REST call. The result is read from the body when first asked for, after the response handlers
 * have seen the response.
 */
public class RestResponse<T> {

	private final ClientResponse response;
	private final Class<T> resultType;
	private T result;

	public RestResponse(final ClientResponse response, final Class<T> resultType) {
		this.response = response;
		this.resultType = resultType;
	}

	/**
	 * @return the body as the call's result type, or null for a call without result or a response without body
	 */
	public synchronized T getResult() {
		if (result == null && resultType != Void.class && response.hasEntity()) {
			result = response.getEntity(resultType);
		}
		return result;
	}

	public URI getLocation() {
		return response.getLocation();
	}

	/**
	 * @return the status, or null for a code that {@link Response.Status} does not name
	 */
	public Response.Status getStatus() {
		return Response.Status.fromStatusCode(response.getStatus());
	}

	public int getStatusCode() {
		return response.getStatus();
	}

	public ClientResponse getResponse() {
		return response;
	}
}
