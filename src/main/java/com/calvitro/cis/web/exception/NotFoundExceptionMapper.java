/*
 * Maps a thrown NotFoundException to a 404 response, leaving the XML error body, and any logging
 * for exceptions without codes, to CisExceptionMapperUtils.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.NotFoundException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Maps {@link NotFoundException} to a Jersey {@link Response}.
 * 
 */
@Provider
public class NotFoundExceptionMapper implements ExceptionMapper<NotFoundException> {
    public Response toResponse(NotFoundException exception) {
        return CisExceptionMapperUtils.map(Response.Status.NOT_FOUND, exception);
    }
}
