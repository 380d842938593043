package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.UnknownServiceExceptionDetail;

import java.util.List;

/**
 * The implementation registered for a service id does not offer the requested kind of service (HTTP 409).
 */
public class ServiceInvalidException extends AbstractCisClientException {

  private static final long serialVersionUID = 8776922977270L;

  public ServiceInvalidException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public ServiceInvalidException(final String message) {
    super(new UnknownServiceExceptionDetail(message));
  }
}
