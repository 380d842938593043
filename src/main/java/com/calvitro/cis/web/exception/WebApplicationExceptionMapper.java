/*
 * Sorts WebApplicationExceptions by their cause. A JAXB unmarshalling failure becomes a 412 with
 * an UNMARSHALL_EXCEPTION detail, and anything else becomes a 500. Both paths wrap the exception
 * in a CIS exception before calling CisExceptionMapperUtils, so the error body has the same shape
 * as in the other mappers.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.InternalServerErrorException;
import com.calvitro.cis.api.exception.ServicePreconditionFailedException;
import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.WebServiceExceptionCodes;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.UnmarshalException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
public class WebApplicationExceptionMapper implements ExceptionMapper<WebApplicationException> {

    private static final Logger LOG = LoggerFactory.getLogger(WebApplicationExceptionMapper.class);

    @Override
    public Response toResponse(WebApplicationException exception) {
        // Only the direct cause is checked, so an UnmarshalException nested deeper falls into the
        // 500 branch.
        if (exception.getCause() instanceof UnmarshalException) {
            LOG.warn("Exception during unmarshalling: " + exception.getMessage(), exception);
            ServiceExceptionDetail serviceExceptionDetail = new ServiceExceptionDetail(
                    WebServiceExceptionCodes.UNMARSHALL_EXCEPTION, exception.getMessage());
            return CisExceptionMapperUtils.map(Response.Status.PRECONDITION_FAILED, new ServicePreconditionFailedException(
                    serviceExceptionDetail, exception));
        } else {
            LOG.error("Unexpected web app exception occured: " + exception.getMessage(), exception);
            // Logged here at error level; whether CisExceptionMapperUtils logs again depends on
            // the wrapping exception carrying error codes.
            return CisExceptionMapperUtils.map(Response.Status.INTERNAL_SERVER_ERROR, new InternalServerErrorException(exception));
        }
    }
}
