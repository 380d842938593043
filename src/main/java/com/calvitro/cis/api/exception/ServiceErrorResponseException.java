/*
 * Error raised when the external service answers with an error. It is built from a list of error
 * details, or from one detail together with the throwable that led to it.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * The external service answered with an error (HTTP 409).
 */
public class ServiceErrorResponseException extends AbstractServiceErrorException {

  private static final long serialVersionUID = 1400107427980L;

  public ServiceErrorResponseException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public ServiceErrorResponseException(final ServiceExceptionDetail errorCode, final Throwable cause) {
    super(errorCode, cause);
  }
}
