/*
 * Stand-in for the maker's REST client library com.calvitro.commons.client, which cannot be had here; built on
 * Jersey 1's client.
 */
package com.calvitro.commons.client;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;

/**
 * One call of a {@link GenericRestClient}: its headers and media type, then the HTTP method that sends it.
 */
public class RestCallBuilder {

	private final GenericRestClient client;
	private final WebResource resource;
	private final Map<String, Object> headers = new LinkedHashMap<>();
	private String type = MediaType.APPLICATION_XML;

	RestCallBuilder(final GenericRestClient client, final WebResource resource) {
		this.client = client;
		this.resource = resource;
	}

	public RestCallBuilder header(final String name, final Object value) {
		headers.put(name, value);
		return this;
	}

	/**
	 * Sets the media type of the body sent and accepted; application/xml unless set.
	 */
	public RestCallBuilder type(final String mediaType) {
		this.type = mediaType;
		return this;
	}

	public <T> RestResponse<T> post(final Class<T> resultType, final Object entity) throws RestResponseException {
		return send("POST", resultType, entity);
	}

	public <T> RestResponse<T> get(final Class<T> resultType) throws RestResponseException {
		return send("GET", resultType, null);
	}

	public RestResponse<Void> head() throws RestResponseException {
		return send("HEAD", Void.class, null);
	}

	public RestResponse<Void> delete() throws RestResponseException {
		return send("DELETE", Void.class, null);
	}

	private <T> RestResponse<T> send(final String method, final Class<T> resultType, final Object entity)
			throws RestResponseException {
		final WebResource.Builder builder = resource.accept(type);
		for (final Map.Entry<String, Object> header : headers.entrySet()) {
			builder.header(header.getKey(), header.getValue());
		}
		if (entity != null) {
			builder.entity(entity, type);
		}
		return client.handle(new RestResponse<>(builder.method(method, ClientResponse.class), resultType));
	}
}
