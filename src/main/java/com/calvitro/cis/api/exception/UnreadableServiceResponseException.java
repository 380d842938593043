package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * The answer of the external service could not be read (HTTP 409).
 */
public class UnreadableServiceResponseException extends AbstractServiceErrorException {

  private static final long serialVersionUID = 9465186638886L;

  public UnreadableServiceResponseException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public UnreadableServiceResponseException(final String errorMsg) {
    super(errorMsg);
  }

}
