package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * The request to the service is not acceptable (HTTP 412).
 */
public class ServiceRequestException extends AbstractCisClientException {

  private static final long serialVersionUID = 16565152551030L;

  public ServiceRequestException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

}
