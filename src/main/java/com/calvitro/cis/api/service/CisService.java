package com.calvitro.cis.api.service;

import com.calvitro.cis.api.model.CisResult;

/**
 * A provider service that the facade runs calls against.
 */
public interface CisService {

  /**
   * @return the kind of service
   */
  CisServiceType getType();

  /**
   * @return the service id under which the service is registered
   */
  String getId();

  /**
   * Checks the connection to the provider.
   *
   * @return a result with decision ACCEPT when the provider answers
   */
  CisResult testConnection();

}
