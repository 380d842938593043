/*
 * Turns an exception and an HTTP status into a response with an XML ErrorsDto body, and the
 * mappers in this package call it. A CIS service exception carrying error codes becomes one
 * ErrorDto per code under the exception's service id. Anything else is logged and reported under
 * service id "unknown" with code "0" and the exception message.
 */
package com.calvitro.cis.web.exception;

import com.calvitro.cis.api.exception.AbstractCisServiceException;
import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.model.ErrorDto;
import com.calvitro.cis.api.model.ErrorsDto;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilities to map exceptions to {@link Response} with clients detailed info
 * 
 */
public final class CisExceptionMapperUtils {

    private static final Logger LOG = LoggerFactory.getLogger(CisExceptionMapperUtils.class);

    private CisExceptionMapperUtils() {
    }

    /**
     * Convenience overload that unwraps the enum to its numeric code and delegates to the int
     * version.
     */
    public static Response map(Response.Status status, Throwable exception) {
        return map(status.getStatusCode(), exception);
    }

    /**
     * Takes the status as a plain int, so callers can pass codes such as 502 or 504 directly.
     */
    public static Response map(int status, Throwable exception) {
        ErrorsDto errors;
        if (exception instanceof AbstractCisServiceException) {
            AbstractCisServiceException cse = (AbstractCisServiceException) exception;
            // A null or empty code list is handled like a non-CIS exception, so the client still
            // receives one error entry.
            if (cse.getErrorCodes() == null || cse.getErrorCodes().isEmpty()) {
                LOG.error("Unmapped error: " + exception.getMessage(), exception);
                errors = new ErrorsDto("unknown", new ErrorDto("0", "An unknown error occured: "
                        + exception.getMessage()));
            } else {
                List<ServiceExceptionDetail> errorCodes = cse.getErrorCodes();
                // The list is presized to the number of codes, and String.valueOf turns each
                // detail's code into the text the ErrorDto expects.
                errors = new ErrorsDto(cse.getServiceId(), new ArrayList<ErrorDto>(errorCodes.size()));
                for (ServiceExceptionDetail detail : errorCodes) {
                    errors.getErrors().add(new ErrorDto(String.valueOf(detail.getCode()), detail.getMessage()));
                }
            }
        } else {
            LOG.error("Unmapped error: " + exception.getMessage(), exception);
            errors = new ErrorsDto("unknown", new ErrorDto("0", "An unknown error occured: " + exception.getMessage()));
        }

        // The body type is always XML, regardless of what the request asked for.
        return Response.status(status).entity(errors).type(MediaType.APPLICATION_XML).build();
    }
}
