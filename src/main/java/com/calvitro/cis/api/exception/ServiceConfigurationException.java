/*
 * Parent of NoConfigurationFoundException and NoSuchServiceException, so a catch of this type
 * handles both. Its constructors take a detail list, a single detail, or a detail list with a
 * cause.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * The configuration of the requested service is missing or wrong (HTTP 409).
 */
public class ServiceConfigurationException extends AbstractCisClientException {

  private static final long serialVersionUID = 17833612314261L;

  public ServiceConfigurationException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public ServiceConfigurationException(final ServiceExceptionDetail errorCode) {
    super(errorCode);
  }

  /**
   * NoSuchServiceException uses this form to rewrap another instance, keeping its details and
   * chaining it as the cause.
   */
  public ServiceConfigurationException(final List<ServiceExceptionDetail> errorCodes, final Throwable cause) {
    super(errorCodes, cause);
  }
}
