/*
 * Runs a CisExecutable against a vendor's service implementation chosen by vendor id, after
 * loading the caller's configuration and checking the user. Both public methods take one path:
 * read the tenant from the context's user id, resolve and configure the service through
 * newServiceInstance, log the call, run the executable, and hand any exception to
 * ExceptionUtils.wrapWithServiceException, whose result is returned. The services map and the
 * configuration service are shared state injected through setters and must be set before the first
 * call.
 */
package com.calvitro.cis.facade;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.exception.AbstractCisClientException;
import com.calvitro.cis.api.exception.NoSuchServiceException;
import com.calvitro.cis.api.exception.ServiceInvalidException;
import com.calvitro.cis.api.exception.ServiceNotAuthorizedException;
import com.calvitro.cis.api.exception.ServiceNotImplementedException;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.model.Pair;
import com.calvitro.cis.api.service.CisService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.subscription.PropertyServiceConfigurationServiceClientImpl;
import com.calvitro.cis.facade.utils.ExceptionUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CisFacadeImpl implements CisFacade {

  private static final Logger LOG = LoggerFactory.getLogger(CisFacadeImpl.class);
  /**
   * Vendor implementations keyed by the id the caller passes as requiredVendor; if this is never
   * set, the lookup in newServiceInstance throws NullPointerException.
   */
  private Map<String, CisService> services;
  private PropertyServiceConfigurationServiceClientImpl serviceConfigurationService;

  /**
   *{@inheritDoc}
   */
  @Override
  public <S extends CisService, R extends CisResult> R execute(CisExecutable<S, R> execution, String requiredVendor) {
    String tenantId = execution.getContext().getUserId();
    // The service is resolved before the try block, so lookup and authorization failures such as
    // ServiceNotAuthorizedException reach the caller directly instead of being wrapped.
    S service = newServiceInstance(execution.getServiceType(), execution.getContext(), tenantId, requiredVendor, execution.getClassOfService());
    String clientRefId = execution.getContext().getClientRefId();
    LOG.info("Invoking '{}' for tenant '{}' with client ref id '{}'", service.getClass().getSimpleName(), tenantId,
             clientRefId);
    try {
      R result = execution.execute(service);
      // The result gets the request's client ref id and the id of the service that produced it; a
      // null result fails here with NullPointerException, which the generic catch below wraps.
      result.setClientRefId(clientRefId);
      result.setVendorId(service.getId());
      return result;
    }  catch (AbstractCisClientException ex) {
      // Client exceptions are logged at warn level and other failures at error level, but both go
      // to the same wrapper together with the service that was running.
      LOG.warn("Handling CIS client exception: " + ex.getMessage(), ex);
      return ExceptionUtils.wrapWithServiceException(service, ex);
    } catch (Exception ex) {
      LOG.error("Handling CIS exception: " + ex.getMessage(), ex);
      return ExceptionUtils.wrapWithServiceException(service, ex);
    }
  }

  /**
   *{@inheritDoc}
   */
  @Override
  public <S extends CisService> Pair<InputStream, String> executeForInputStream(CisExecutable<S, Pair<InputStream, String>> execution, String requiredVendor) {
    String tenantId = execution.getContext().getUserId();
    S service = newServiceInstance(execution.getServiceType(), execution.getContext(), tenantId,
                                   requiredVendor, execution.getClassOfService());
    String clientRefId = execution.getContext().getClientRefId();

    LOG.info("Invoking '{}' for tenant '{}' with client ref id '{}'", service.getClass().getSimpleName(), tenantId,
             clientRefId);
    try {
      // The pair is returned as the executable built it, with no client ref id or vendor id added.
      return execution.execute(service);
    }  catch (AbstractCisClientException ex) {
      LOG.warn("Handling CIS client exception: " + ex.getMessage(), ex);
      return ExceptionUtils.wrapWithServiceException(service, ex);
    } catch (Exception ex) {
      LOG.error("Handling CIS exception: " + ex.getMessage(), ex);
      return ExceptionUtils.wrapWithServiceException(service, ex);
    }
  }

  /**
   * Looks up the service instance for the tenant and service id and configures its execution context
   *
   * @param type             the type of the service
   * @param executionContext the execution context. Is injected into the service.
   * @param requiredUser     the user required to be present for security reasons
   * @param serviceId        the requested service id
   * @param classOfService   the service instance must match this class
   * @return the configured service instance
   */
  protected <T extends CisService> T newServiceInstance(CisServiceType type, CisExecutionContext executionContext, String requiredUser, String serviceId,
                                                        Class<T> classOfService) {
    Map<String, String> configurations = new HashMap<>();
    try {
      // Looked up by the context's user id and the requested service id; with the single property
      // t1.vendorA.url=x, user t1 with vendorA gives {url=x}, t1 with vendorB throws
      // NoSuchServiceException, and user t2 gives null.
      configurations = serviceConfigurationService.getProperties(executionContext.getUserId(), serviceId);
    } catch (NoSuchServiceException nsse) {
      LOG.warn(String.format("Specified service is not a known service: userId - %s, service id - %s",
                             executionContext.getUserId(), serviceId));
      LOG.debug("Subscription service returned:" + configurations.toString());
      throw new NoSuchServiceException(nsse);
    }

    // A null map means the tenant has no entries at all, and this is reported as not authorized
    // rather than as an unknown service.
    if (configurations == null) {
      LOG.warn("No user configuration found in subscription service");
      throw new ServiceNotAuthorizedException(serviceId);
    }

    LOG.debug("Subscription service returned following details:" + configurations.toString());
    executionContext.setServiceConfig(configurations);
    executionContext.setUserId(executionContext.getUserId());
    // Rejects the call when the user in the context differs from requiredUser.
    if (!executionContext.getUserId().equals(requiredUser)) {
      LOG.warn(
          "User '{}' tried to access a resource of another user '{}'. This may indicate a hacking attempt or an issue with the user's application!",
          executionContext.getUserId(), requiredUser);
      throw new ServiceNotAuthorizedException(
          serviceId + "(request URI user '" + requiredUser + "' does not match with currently authenticated user '" + executionContext.getUserId() + "'.");
    }
    // Implementations are found by serviceId, the vendor id, not by service type; a missing entry
    // means the vendor has configuration but no registered implementation.
    CisService serviceImpl = services.get(serviceId);

    if (serviceImpl == null) {
      throw new ServiceNotImplementedException(serviceId);
    }
      /* The following should never happen - just a developer hint */
    if (!classOfService.isAssignableFrom(serviceImpl.getClass())) {
      // Guards the unchecked cast at the return, so a registered implementation of the wrong type
      // fails here with ServiceInvalidException instead of a ClassCastException in the caller.
      throw new ServiceInvalidException(serviceId);
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("Service lookup for {} resulted in {} and context {}", executionContext.getUserId(), serviceImpl.getClass().getSimpleName(), executionContext);
    }
    return (T) serviceImpl;
  }

  public Map<String, CisService> getServices() {
    return services;
  }

  public void setServices(Map<String, CisService> services) {
    this.services = services;
  }

  public PropertyServiceConfigurationServiceClientImpl getServiceConfigurationService() {
    return serviceConfigurationService;
  }

  public void setServiceConfigurationService(PropertyServiceConfigurationServiceClientImpl serviceConfigurationService) {
    this.serviceConfigurationService = serviceConfigurationService;
  }
}
