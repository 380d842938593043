package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * The call to the external service timed out (HTTP 504).
 */
public class ServiceTimeoutException extends AbstractServiceErrorException {

  private static final long serialVersionUID = 11228813702417L;

  public ServiceTimeoutException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

}
