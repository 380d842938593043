/*
 * Maps a ServiceNotImplementedException to 501 Not Implemented, held as an int constant and passed
 * to the int overload of CisExceptionMapperUtils.map, which builds the XML error body.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.ServiceNotImplementedException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceNotImplementedExceptionMapper implements ExceptionMapper<ServiceNotImplementedException> {

    private static final int NOT_IMPLEMENTED_HTTP_CODE = 501;

    @Override
    public Response toResponse(ServiceNotImplementedException exception) {
        return CisExceptionMapperUtils.map(NOT_IMPLEMENTED_HTTP_CODE, exception);
    }
}
