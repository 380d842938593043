/*
 * Maps a ServiceTimeoutException to 504 Gateway Timeout, passed as a plain int constant to
 * CisExceptionMapperUtils, which builds the XML error body.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.ServiceTimeoutException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceTimeoutExceptionMapper implements ExceptionMapper<ServiceTimeoutException> {

    private static final int TIMEOUT_HTTP_CODE = 504;

    @Override
    public Response toResponse(ServiceTimeoutException exception) {
        return CisExceptionMapperUtils.map(TIMEOUT_HTTP_CODE, exception);
    }
}
