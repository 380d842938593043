/*
 * Maps a ServiceNotAvailableException to 503 Service Unavailable with the XML error body from
 * CisExceptionMapperUtils; no Retry-After header is added.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.ServiceNotAvailableException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceNotAvailableExceptionMapper implements ExceptionMapper<ServiceNotAvailableException> {

    @Override
    public Response toResponse(ServiceNotAvailableException exception) {
        return CisExceptionMapperUtils.map(Response.Status.SERVICE_UNAVAILABLE, exception);
    }
}
