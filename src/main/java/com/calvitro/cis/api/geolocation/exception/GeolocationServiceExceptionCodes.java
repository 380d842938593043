/*
 * Error codes in the 3000 range, for geolocation requests whose address, zip code or country is
 * missing.
 */
package com.calvitro.cis.api.geolocation.exception;

import com.calvitro.cis.api.exception.codes.StandardServiceExceptionCode;

/**
 * Error codes of the geolocation services.
 */
public enum GeolocationServiceExceptionCodes implements StandardServiceExceptionCode {

  /**
   * The numbers follow on without gaps, so a new constant would take 3003 to keep every number
   * distinct.
   */
  ADDRESS_NOT_SET(3000), ZIPCODE_NOT_SPECIFIED(3001), COUNTRY_NOT_SPECIFIED(3002);

  private final int code;

  GeolocationServiceExceptionCodes(final int code) {
    this.code = code;
  }

  @Override
  public int getCode() {
    return code;
  }
}
