package com.calvitro.cis.facade;

import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.model.Pair;
import com.calvitro.cis.api.service.CisService;

import java.io.InputStream;

/**
 * The CisFacade is the single entry point for all CIS services.
 */
public interface CisFacade {

  /**
   * Executes a CIS service and returns the result.
   *
   * @param execution     execution object defining the request for the service
   * @param requiredVendor vendor id that is necessary to find the actual vendor implementation
   * @return the service call result
   */
  public <S extends CisService, R extends CisResult> R execute(CisExecutable<S, R> execution, String requiredVendor);

  public <S extends CisService> Pair<InputStream, String> executeForInputStream(CisExecutable<S, Pair<InputStream, String>> execution, String requiredVendor);

}
