package com.calvitro.cis.facade;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.service.CisService;
import com.calvitro.cis.api.service.CisServiceType;

/**
 * Sometimes it is only possible to know the request at runtime of the web service Therefore it is important to be able
 * to define the executed task at runtime, too.
 */
public interface CisExecutable<S extends CisService, R> {

  /**
   * Get the service type.
   *
   * @return CisServiceType
   */
  CisServiceType getServiceType();

  /**
   * Returns the execution context containing all parameters for the call
   *
   * @return CisExecutionContext the execution context
   */
  CisExecutionContext getContext();

  /**
   * Execute.
   *
   * @param service the service
   * @return R result
   */
  R execute(S service);

  /**
   * Gets class of service.
   *
   * @return the class of service
   */
  Class<S> getClassOfService();

}
