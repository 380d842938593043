/*
 * Maps AbstractServiceErrorException, and by JAX-RS rules any subclass without a closer mapper, to
 * 502 Bad Gateway, passed as a plain int constant to CisExceptionMapperUtils.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.AbstractServiceErrorException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceErrorExceptionMapper implements ExceptionMapper<AbstractServiceErrorException> {

    private static final int BAD_GATEWAY_HTTP_CODE = 502;

    @Override
    public Response toResponse(AbstractServiceErrorException exception) {
        return CisExceptionMapperUtils.map(BAD_GATEWAY_HTTP_CODE, exception);
    }
}
