package com.calvitro.cis.facade.subscription;

import com.calvitro.cis.api.exception.NoConfigurationFoundException;
import com.calvitro.cis.api.exception.NoSuchServiceException;
import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.StandardServiceExceptionCodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyServiceConfigurationServiceClientImpl {

  private final Properties properties = new Properties();
  private static final Logger LOG = LoggerFactory.getLogger(PropertyServiceConfigurationServiceClientImpl.class);

  public PropertyServiceConfigurationServiceClientImpl() {
  }

  public PropertyServiceConfigurationServiceClientImpl(String resource) throws NoConfigurationFoundException {
    try (InputStream is = this.getClass().getResourceAsStream(resource)) {
      if (is == null) {
        throw new NoConfigurationFoundException(new ServiceExceptionDetail(StandardServiceExceptionCodes.NO_CONFIGURATION_FOUND, "The CIS configuration file wasn't found"));
      }
      properties.load(is);
      LOG.info("### Loading CIS configuration file: " + resource);
    } catch (IOException e) {
      throw new IllegalStateException("Could not load properties: " + e.getMessage(), e);
    }
  }

  public PropertyServiceConfigurationServiceClientImpl(File file) throws IOException {
    //load a properties file
    try (FileInputStream fis = new FileInputStream(file)) {
      properties.load(fis);
    }
  }

  /**
   * Get all properties that are stored for the given service.
   *
   * @param tenantId the tenant identification
   * @param service  the service identification
   * @return all properties for this tenant/service, or null if there are no entries for the tenant.
   * @throws NoSuchServiceException if the tenant has entries but none for the given service
   */
  public Map<String, String> getProperties(String tenantId, String service) throws NoSuchServiceException {
      Map<String, String> result = null;
      boolean foundService = false;
      for (Map.Entry<Object, Object> entry : properties.entrySet()) {
        String[] fieldArray = entry.getKey().toString().split("\\.", 3);
        //fieldArray[0] = tenant id
        //fieldArray[1] = service name
        //fieldArray[2] = property name, dots included

        if (fieldArray[0].equals(tenantId)) {
          if (result == null) {
            result = new HashMap<String, String>();
          }
          if (fieldArray[1].equals(service)) {
            result.put(fieldArray[2], entry.getValue().toString());
            foundService = true;
          }
        }
      }
      if (!foundService && result != null) {
        throw new NoSuchServiceException(new ServiceExceptionDetail(StandardServiceExceptionCodes.NO_SUCH_SERVICE));
      }
      return result;
  }

  /**
   * Get one property from the subscription service. Always returns null.
   *
   * @param tenantId  the tenant to be used
   * @param service   the service id to be used
   * @param keyString key to use for the property
   * @return null
   * @throws NoSuchServiceException declared for callers
   */
  public String getProperty(String tenantId, String service, String keyString) throws NoSuchServiceException {
    return null;
  }

  /**
   * Resolves the subservice name. Always returns null.
   *
   * @param tenantId   the tenant identification
   * @param service    the service identification
   * @param subservice the subservice key
   * @return null
   */
  public String getSubserviceName(String tenantId, String service, String subservice) {
    return null;
  }

  /**
   * Checks if the given subscription exists. Always returns true.
   *
   * @param subscription the subservice name
   * @return true
   */
  public boolean hasSubscription(String subscription) {
    return true;
  }

  public boolean isSubscribed(String tenantId, String service) {
    return false;
  }
}
