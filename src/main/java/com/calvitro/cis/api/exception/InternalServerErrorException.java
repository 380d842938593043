/*
 * Reports a failure inside the server, built either from a list of error details or from any
 * throwable, whose message is wrapped as one UnknownServiceExceptionDetail.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.UnknownServiceExceptionDetail;

import java.util.List;

/**
 * The server could not fulfil the request (HTTP 500).
 */
public class InternalServerErrorException extends AbstractCisServiceException {

  private static final long serialVersionUID = 27341034304380L;

  public InternalServerErrorException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public InternalServerErrorException(final Throwable cause) {
    // The cause must not be null, because its message is read while the superclass constructor is
    // called.
    super(new UnknownServiceExceptionDetail(cause.getMessage()), cause);
  }
}
