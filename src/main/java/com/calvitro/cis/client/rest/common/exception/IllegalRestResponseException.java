package com.calvitro.cis.client.rest.common.exception;

/**
 * An error response that no exception mapping of the {@link com.calvitro.cis.client.rest.common.handler.CisRestClientExceptionHandler} covers.
 */
public class IllegalRestResponseException extends RuntimeException {

    private static final long serialVersionUID = -1766305096779447813L;

}
