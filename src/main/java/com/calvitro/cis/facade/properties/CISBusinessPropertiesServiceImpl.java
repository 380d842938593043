/*
 * Returns null for every tenant and service and never throws NoSuchServiceException.
 */
package com.calvitro.cis.facade.properties;

import java.util.Map;

public class CISBusinessPropertiesServiceImpl implements CISBusinessPropertiesService {

  @Override
  public Map<String, String> getProperties(String tenantId,String service) throws NoSuchServiceException {
    return null;
  }
}
