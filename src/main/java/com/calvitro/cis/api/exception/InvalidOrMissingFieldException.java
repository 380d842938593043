package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * A field of the request is invalid or missing (HTTP 412).
 */
public class InvalidOrMissingFieldException extends ServiceRequestException {

  private static final long serialVersionUID = 25904728286584L;

  public InvalidOrMissingFieldException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

}
