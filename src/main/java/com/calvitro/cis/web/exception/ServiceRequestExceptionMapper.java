/*
 * Maps a ServiceRequestException to 412 Precondition Failed, the same status given to
 * ServicePreconditionFailedException, with the XML body from CisExceptionMapperUtils.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.ServiceRequestException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceRequestExceptionMapper implements ExceptionMapper<ServiceRequestException> {

    @Override
    public Response toResponse(ServiceRequestException exception) {
        return CisExceptionMapperUtils.map(Response.Status.PRECONDITION_FAILED.getStatusCode(), exception);
    }
}
