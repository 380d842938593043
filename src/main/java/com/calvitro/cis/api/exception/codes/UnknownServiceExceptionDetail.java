package com.calvitro.cis.api.exception.codes;

/**
 * Service exception representing an unknown error.
 * 
 */
public class UnknownServiceExceptionDetail extends ServiceExceptionDetail {

  public UnknownServiceExceptionDetail(final String message) {
    // The code is always UNKNOWN; only the message differs between instances.
    super(StandardServiceExceptionCodes.UNKNOWN, message);
  }

}
