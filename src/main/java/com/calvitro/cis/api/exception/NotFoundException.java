/*
 * Client error for a resource that does not exist. Its only constructor takes a list of error
 * details, and no cause is attached.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * The requested resource does not exist (HTTP 404).
 */
public class NotFoundException extends AbstractCisClientException {

  private static final long serialVersionUID = 15156609873365L;

  public NotFoundException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

}
