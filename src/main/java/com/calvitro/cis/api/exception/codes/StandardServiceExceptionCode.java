package com.calvitro.cis.api.exception.codes;

/**
 * An error code of a service exception. Codes are unique across all code enumerations.
 */
public interface StandardServiceExceptionCode {

  int getCode();

}
