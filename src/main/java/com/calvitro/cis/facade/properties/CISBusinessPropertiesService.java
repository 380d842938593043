/*
 * Declares how a tenant's properties for one service are looked up.
 */
package com.calvitro.cis.facade.properties;

import java.util.Map;

public interface CISBusinessPropertiesService {

  public Map<String, String> getProperties(String tenantId, String service) throws NoSuchServiceException;
}
