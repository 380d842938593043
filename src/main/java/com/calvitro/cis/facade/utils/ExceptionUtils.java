/*
 * Turns any throwable raised while calling a CIS service into an AbstractCisServiceException
 * linked to that service. Existing service exceptions pass through unchanged. Otherwise the
 * innermost cause decides the type: network failures become unavailability, and anything else
 * becomes an error response carrying that cause's message.
 */
package com.calvitro.cis.facade.utils;

import com.google.common.base.Throwables;
import com.calvitro.cis.api.exception.AbstractCisServiceException;
import com.calvitro.cis.api.exception.ServiceErrorResponseException;
import com.calvitro.cis.api.exception.ServiceNotAvailableException;
import com.calvitro.cis.api.exception.codes.UnknownServiceExceptionDetail;
import com.calvitro.cis.api.service.CisService;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * Always throws; the generic return type only lets callers use it where a value is expected.
     */
    public static <M> M wrapWithServiceException(CisService service, Throwable throwable) throws AbstractCisServiceException {
        throw toCisServiceException(service, throwable);
    }

    private static AbstractCisServiceException toCisServiceException(CisService service, Throwable throwable) {
        AbstractCisServiceException exception;
        if (throwable instanceof AbstractCisServiceException) {
            exception = (AbstractCisServiceException) throwable;
        } else {
            // The causal chain is unwrapped so that a network error buried under wrapper
            // exceptions is still recognised.
            Throwable rootCause = Throwables.getRootCause(throwable);
            rootCause = rootCause == null ? throwable : rootCause;
            // For example, a RuntimeException wrapping an UnknownHostException yields
            // ServiceNotAvailableException.
            if (rootCause instanceof UnknownHostException || rootCause instanceof ConnectException || rootCause instanceof SocketException) {
                exception = new ServiceNotAvailableException(rootCause);
            } else {
                exception = new ServiceErrorResponseException(new UnknownServiceExceptionDetail(rootCause.getMessage()), rootCause);
            }
        }

        // setService is called on passed-through exceptions as well as newly built ones.
        exception.setService(service);

        return exception;
    }
}
