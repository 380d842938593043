/*
 * Reports an UnreadableServiceResponseException as 409 Conflict, like the configuration and
 * invalid-service mappers, with the XML error body built by CisExceptionMapperUtils.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.UnreadableServiceResponseException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class UnreadableServiceResponseExceptionMapper implements ExceptionMapper<UnreadableServiceResponseException> {

    @Override
    public Response toResponse(UnreadableServiceResponseException exception) {
        return CisExceptionMapperUtils.map(Response.Status.CONFLICT, exception);
    }
}
