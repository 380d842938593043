/*
 * Client error for a service or method that has no implementation. It is built from error details
 * or from a bare message.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.UnknownServiceExceptionDetail;

import java.util.List;

/**
 * No implementation exists for the requested service or method (HTTP 501).
 */
public class ServiceNotImplementedException extends AbstractCisClientException {

  private static final long serialVersionUID = 10895028060293L;

  public ServiceNotImplementedException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public ServiceNotImplementedException(final String message) {
    // The message becomes the text of a single UnknownServiceExceptionDetail, so this form is for
    // callers that have no specific code to report.
    super(new UnknownServiceExceptionDetail(message));
  }
}
