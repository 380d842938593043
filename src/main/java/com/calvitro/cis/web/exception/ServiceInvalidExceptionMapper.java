/*
 * Turns a ServiceInvalidException into a 409 Conflict response whose XML error body
 * CisExceptionMapperUtils builds from the exception.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.ServiceInvalidException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceInvalidExceptionMapper implements ExceptionMapper<ServiceInvalidException> {

    @Override
    public Response toResponse(ServiceInvalidException exception) {
        return CisExceptionMapperUtils.map(Response.Status.CONFLICT.getStatusCode(), exception);
    }
}
