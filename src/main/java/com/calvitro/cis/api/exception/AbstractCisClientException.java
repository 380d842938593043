/*
 * Abstract exception base that adds no state or behaviour of its own; each constructor forwards
 * one ServiceExceptionDetail or a list of them, with or without a cause, straight to
 * AbstractCisServiceException.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * Represents an exception that occurred as a result of a client error.
 * 
 */
public abstract class AbstractCisClientException extends AbstractCisServiceException {

  private static final long serialVersionUID = -3321473190997866558L;

  public AbstractCisClientException(final ServiceExceptionDetail errorCode) {
    super(errorCode);
  }

  public AbstractCisClientException(final ServiceExceptionDetail errorCode, final Throwable cause) {
    super(errorCode, cause);
  }

  /**
   * The list form lets one exception carry several details at once.
   */
  public AbstractCisClientException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public AbstractCisClientException(final List<ServiceExceptionDetail> errorCodes, final Throwable cause) {
    super(errorCodes, cause);
  }

}
