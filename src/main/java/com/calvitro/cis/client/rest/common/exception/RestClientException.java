package com.calvitro.cis.client.rest.common.exception;

import com.calvitro.cis.api.model.ErrorsDto;

import javax.ws.rs.core.Response;

/**
 * The {@link RestClientException} carries the HTTP status code and the error details of a failed REST call.
 */
public class RestClientException extends RuntimeException {

    private static final long serialVersionUID = 5602919884761779452L;
    private final int statusCode;
    private final ErrorsDto errorDetails;

    public RestClientException(final ErrorsDto errorDetails, final int statusCode) {
        // The message is the status followed by the details' text, so errorDetails must not be
        // null or construction throws NullPointerException.
        super(statusCode + " " + errorDetails.toString());
        this.statusCode = statusCode;
        this.errorDetails = errorDetails;
    }

    public Response.Status getStatus() {
        // Returns null when Response.Status has no constant for the stored code.
        return Response.Status.fromStatusCode(statusCode);
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the error details of this exception in form of the {@link ErrorsDto}.
     */
    public ErrorsDto getErrorDetails() {
        return errorDetails;
    }
}
