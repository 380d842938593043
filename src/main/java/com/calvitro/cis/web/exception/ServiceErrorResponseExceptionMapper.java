/*
 * Reports a ServiceErrorResponseException as 409 Conflict; the status reaches
 * CisExceptionMapperUtils as an int code, which gives the same response as passing the enum.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.ServiceErrorResponseException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceErrorResponseExceptionMapper implements ExceptionMapper<ServiceErrorResponseException> {

    @Override
    public Response toResponse(ServiceErrorResponseException exception) {
        return CisExceptionMapperUtils.map(Response.Status.CONFLICT.getStatusCode(), exception);
    }
}
