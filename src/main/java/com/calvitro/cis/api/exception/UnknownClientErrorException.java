package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.UnknownServiceExceptionDetail;

import java.util.List;

/**
 * An error response whose content could not be read as CIS errors.
 */
public class UnknownClientErrorException extends AbstractCisClientException {

  private static final long serialVersionUID = 32669380843982L;

  public UnknownClientErrorException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public UnknownClientErrorException(final String message) {
    super(new UnknownServiceExceptionDetail(message));
  }
}
