/*
 * Reports a ServicePreconditionFailedException as 412 Precondition Failed, the same status
 * WebApplicationExceptionMapper uses for unmarshalling failures, with the body built by
 * CisExceptionMapperUtils.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.ServicePreconditionFailedException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServicePreconditionFailedExceptionMapper implements ExceptionMapper<ServicePreconditionFailedException> {

    @Override
    public Response toResponse(ServicePreconditionFailedException exception) {
        return CisExceptionMapperUtils.map(Response.Status.PRECONDITION_FAILED.getStatusCode(), exception);
    }
}
