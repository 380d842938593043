package com.calvitro.cis.api.exception.codes;

/**
 * Error codes of the web service layer.
 */
public enum WebServiceExceptionCodes implements StandardServiceExceptionCode {

  UNMARSHALL_EXCEPTION(2000);

  private final int code;

  WebServiceExceptionCodes(final int code) {
    this.code = code;
  }

  @Override
  public int getCode() {
    return code;
  }
}
