package com.calvitro.cis.api.exception;

import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.service.CisService;

import java.util.Collections;
import java.util.List;

/**
 * Base of every CIS exception. It carries the error details and the id of the service that raised it; its message
 * lists each detail with its code.
 */
public abstract class AbstractCisServiceException extends RuntimeException {

  private static final long serialVersionUID = 2093576361541466398L;

  private final List<ServiceExceptionDetail> errorCodes;

  private String serviceId;

  public AbstractCisServiceException(final ServiceExceptionDetail errorCode) {
    this(Collections.singletonList(errorCode));
  }

  public AbstractCisServiceException(final ServiceExceptionDetail errorCode, final Throwable cause) {
    this(Collections.singletonList(errorCode), cause);
  }

  public AbstractCisServiceException(final List<ServiceExceptionDetail> errorCodes) {
    super(String.valueOf(errorCodes));
    this.errorCodes = errorCodes;
  }

  public AbstractCisServiceException(final List<ServiceExceptionDetail> errorCodes, final Throwable cause) {
    super(String.valueOf(errorCodes), cause);
    this.errorCodes = errorCodes;
  }

  public List<ServiceExceptionDetail> getErrorCodes() {
    return errorCodes;
  }

  public String getServiceId() {
    return serviceId;
  }

  /**
   * Records the service that raised this exception.
   */
  public void setService(final CisService service) {
    this.serviceId = service.getId();
  }
}
