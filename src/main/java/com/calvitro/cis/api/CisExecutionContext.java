package com.calvitro.cis.api;

import java.util.Map;

/**
 * Holds the data of the current request: the tenant acting as user, the client's reference id, the request id and the
 * configuration of the requested service. Spring keeps one instance per request as bean "cisExecutionContext".
 */
public class CisExecutionContext {

  private String userId;
  private String clientRefId;
  private String requestId;
  private Map<String, String> serviceConfig;

  public String getUserId() {
    return userId;
  }

  public void setUserId(final String userId) {
    this.userId = userId;
  }

  public String getClientRefId() {
    return clientRefId;
  }

  public void setClientRefId(final String clientRefId) {
    this.clientRefId = clientRefId;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(final String requestId) {
    this.requestId = requestId;
  }

  public Map<String, String> getServiceConfig() {
    return serviceConfig;
  }

  public void setServiceConfig(final Map<String, String> serviceConfig) {
    this.serviceConfig = serviceConfig;
  }

  @Override
  public String toString() {
    return "CisExecutionContext [userId=" + userId + ", clientRefId=" + clientRefId + ", requestId=" + requestId + "]";
  }
}
