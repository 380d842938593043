/*
 * Abstract exception base that forwards details, with an optional cause, to
 * AbstractCisServiceException, plus one constructor that builds a detail from plain text.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.UnknownServiceExceptionDetail;

import java.util.List;

/**
 * Represents an exception that occurred at the service layer.
 * 
 */
public abstract class AbstractServiceErrorException extends AbstractCisServiceException {

  private static final long serialVersionUID = -30883185866709408L;

  /**
   * Wraps the text in an UnknownServiceExceptionDetail, which pairs it with the UNKNOWN standard
   * code, so a caller holding no specific code still passes a detail upward.
   */
  public AbstractServiceErrorException(final String errorMsg) {
    super(new UnknownServiceExceptionDetail(errorMsg));
  }

  public AbstractServiceErrorException(final ServiceExceptionDetail errorCode) {
    super(errorCode);
  }

  public AbstractServiceErrorException(final ServiceExceptionDetail errorCode, final Throwable cause) {
    super(errorCode, cause);
  }

  public AbstractServiceErrorException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public AbstractServiceErrorException(final List<ServiceExceptionDetail> errorCodes, final Throwable cause) {
    super(errorCodes, cause);
  }

}
