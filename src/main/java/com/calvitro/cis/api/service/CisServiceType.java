package com.calvitro.cis.api.service;

/**
 * The kinds of services CIS offers.
 */
public enum CisServiceType {
  GEOLOCATION, PSP, SUB, TAX, SHIPPING, AVS, FRAUD
}
