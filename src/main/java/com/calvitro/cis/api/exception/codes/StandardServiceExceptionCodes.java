/*
 * Numbers in the 1000 range, shared by all services. The other enumerations use 2000 (web service)
 * and 3000 (geolocation), which keeps every number distinct.
 */
package com.calvitro.cis.api.exception.codes;

/**
 * Error codes common to all services.
 */
public enum StandardServiceExceptionCodes implements StandardServiceExceptionCode {

  /**
   * No constant uses 0, the number ServiceExceptionDetail reports when its code is null.
   */
  UNKNOWN(1000), INVALID_OR_MISSING_FIELD(1001), NO_SUCH_SERVICE(1002), NO_CONFIGURATION_FOUND(1003);

  private final int code;

  StandardServiceExceptionCodes(final int code) {
    this.code = code;
  }

  @Override
  public int getCode() {
    return code;
  }
}
