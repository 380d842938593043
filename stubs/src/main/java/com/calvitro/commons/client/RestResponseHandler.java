/*
 * Stand-in for the maker's REST client library com.calvitro.commons.client, which cannot be had here; built on
 * Jersey 1's client.
 */
package com.calvitro.commons.client;

/**
 * Looks at each response of a {@link GenericRestClient} before its caller gets it.
 */
public interface RestResponseHandler {

	/**
	 * @return the response to hand on
	 * @throws RestResponseException to refuse the response
	 */
	<T> RestResponse<T> handle(RestResponse<T> response) throws RestResponseException;
}
