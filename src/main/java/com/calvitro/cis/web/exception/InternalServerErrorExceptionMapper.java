/*
 * Answers a thrown InternalServerErrorException with status 500 and the XML error body that
 * CisExceptionMapperUtils builds from the exception, including any logging it does for exceptions
 * without codes.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.InternalServerErrorException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Maps {@link InternalServerErrorException} to a Jersey {@link Response}.
 * 
 */
@Provider
public class InternalServerErrorExceptionMapper implements ExceptionMapper<InternalServerErrorException> {
    public Response toResponse(InternalServerErrorException exception) {
        return CisExceptionMapperUtils.map(Response.Status.INTERNAL_SERVER_ERROR, exception);
    }
}
