/*
 * Answers a ServiceNotAuthorizedException with 403 Forbidden and leaves construction of the XML
 * error body to CisExceptionMapperUtils, which works from the exception.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.ServiceNotAuthorizedException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceNotAuthorizedExceptionMapper implements ExceptionMapper<ServiceNotAuthorizedException> {

    @Override
    public Response toResponse(ServiceNotAuthorizedException exception) {
        return CisExceptionMapperUtils.map(Response.Status.FORBIDDEN, exception);
    }

}
