/*
 * Client error for a tenant that may not use the requested service. It is built from error details
 * or from a bare message.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.UnknownServiceExceptionDetail;

import java.util.List;

/**
 * The tenant may not use the requested service (HTTP 403).
 */
public class ServiceNotAuthorizedException extends AbstractCisClientException {

  private static final long serialVersionUID = 24193158855906L;

  public ServiceNotAuthorizedException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  /**
   * A plain message is wrapped in an UnknownServiceExceptionDetail, so a caller without a specific
   * code can still raise this error.
   */
  public ServiceNotAuthorizedException(final String message) {
    super(new UnknownServiceExceptionDetail(message));
  }
}
