/*
 * Reports a ServiceConfigurationException as 409 Conflict, passing the Response.Status constant to
 * CisExceptionMapperUtils, which builds the XML error body from the exception.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.ServiceConfigurationException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceConfigurationExceptionMapper implements ExceptionMapper<ServiceConfigurationException> {

    @Override
    public Response toResponse(ServiceConfigurationException exception) {
        return CisExceptionMapperUtils.map(Response.Status.CONFLICT, exception);
    }
}
