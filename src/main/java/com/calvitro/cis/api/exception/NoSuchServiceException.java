package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * The tenant has a configuration, but none for the requested service id (HTTP 409).
 */
public class NoSuchServiceException extends ServiceConfigurationException {

  private static final long serialVersionUID = 12629309558661L;

  public NoSuchServiceException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public NoSuchServiceException(final ServiceExceptionDetail errorCode) {
    super(errorCode);
  }

  public NoSuchServiceException(final NoSuchServiceException cause) {
    super(cause.getErrorCodes(), cause);
  }

}
