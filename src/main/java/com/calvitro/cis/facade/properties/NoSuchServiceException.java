package com.calvitro.cis.facade.properties;

/**
 * The given service does not exist
 */
public class NoSuchServiceException extends Exception {
}
