package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * A precondition of the request failed, e.g. a required header or field is missing (HTTP 412).
 */
public class ServicePreconditionFailedException extends AbstractCisClientException {

  private static final long serialVersionUID = 2974778688480L;

  public ServicePreconditionFailedException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public ServicePreconditionFailedException(final ServiceExceptionDetail errorCode) {
    super(errorCode);
  }

  public ServicePreconditionFailedException(final ServiceExceptionDetail errorCode, final Throwable cause) {
    super(errorCode, cause);
  }
}
