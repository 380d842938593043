/*
 * Configuration failure for when no configuration is found at all. It is built from a list of
 * error details or from one detail, and has no constructor that takes a cause.
 */
package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;

import java.util.List;

/**
 * No CIS configuration was found (HTTP 409).
 */
public class NoConfigurationFoundException extends ServiceConfigurationException {

  private static final long serialVersionUID = 11211413259019L;

  public NoConfigurationFoundException(final List<ServiceExceptionDetail> errorCodes) {
    super(errorCodes);
  }

  public NoConfigurationFoundException(final ServiceExceptionDetail errorCode) {
    super(errorCode);
  }
}
