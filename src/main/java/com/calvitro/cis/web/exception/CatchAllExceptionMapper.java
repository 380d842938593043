/*
 * Fallback JAX-RS mapper for any Throwable that has no more specific mapper; it logs the exception
 * as an error and returns a 500 response whose XML body comes from CisExceptionMapperUtils.
 */
package com.calvitro.cis.web.exception;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
public class CatchAllExceptionMapper implements ExceptionMapper<Throwable> {

    private static final Logger LOG = LoggerFactory.getLogger(CatchAllExceptionMapper.class);

    public Response toResponse(Throwable exception) {
        LOG.error("unexpected exception occured", exception);
        return CisExceptionMapperUtils.map(Response.Status.INTERNAL_SERVER_ERROR, exception);
    }

}
