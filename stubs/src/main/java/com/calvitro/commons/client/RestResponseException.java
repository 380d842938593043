/*
 * Stand-in for the maker's REST client library com.calvitro.commons.client, which cannot be had here; built on
 * Jersey 1's client.
 */
package com.calvitro.commons.client;

/**
 * Raised by a response handler for a response it refuses, carrying the response and the exception it stands for.
 */
public class RestResponseException extends Exception {

	private static final long serialVersionUID = -5260340474531712342L;

	private final transient RestResponse<?> response;

	public RestResponseException(final RestResponse<?> response, final Throwable cause) {
		super(cause);
		this.response = response;
	}

	/**
	 * Rethrows the wrapped exception when it is of the given type.
	 *
	 * @return the refused response, when the wrapped exception is of another type
	 */
	public <E extends Throwable> RestResponse<?> unwrap(final Class<E> type) throws E {
		if (type.isInstance(getCause())) {
			throw type.cast(getCause());
		}
		return response;
	}
}
