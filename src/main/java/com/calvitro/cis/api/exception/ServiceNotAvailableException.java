/*
 * Error for an external service that cannot be reached. It is built from error details or from the
 * throwable that the failed call produced.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.UnknownServiceExceptionDetail;

import java.util.List;

/**
 * The external service could not be reached (HTTP 503).
 */
public class ServiceNotAvailableException extends AbstractServiceErrorException {

  private static final long serialVersionUID = 14283615469775L;

  public ServiceNotAvailableException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public ServiceNotAvailableException(final Throwable cause) {
    // The cause must not be null, since its message is read here. A null message is passed on
    // unchanged into the UnknownServiceExceptionDetail.
    super(new UnknownServiceExceptionDetail(cause.getMessage()), cause);
  }
}
