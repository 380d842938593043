package com.calvitro.cis.api.exception.codes;

import java.io.Serializable;

/**
 * One error of a service exception: its code and message. The code may be null when an error response names a code
 * that no enumeration knows; its number is then 0.
 */
public class ServiceExceptionDetail implements Serializable {

  private static final long serialVersionUID = -4781390145531164237L;

  private final StandardServiceExceptionCode code;
  private final String message;

  /**
   * Takes the code's name as message.
   */
  public ServiceExceptionDetail(final StandardServiceExceptionCode code) {
    this(code, String.valueOf(code));
  }

  public ServiceExceptionDetail(final StandardServiceExceptionCode code, final String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code == null ? 0 : code.getCode();
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return code + " (" + getCode() + "): " + message;
  }
}
