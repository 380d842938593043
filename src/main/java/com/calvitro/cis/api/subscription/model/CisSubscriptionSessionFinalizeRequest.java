package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Finalizes a web session; the token is the web session id (set from the path).
 */
@XmlRootElement(name = "subscriptionSessionFinalizeRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionSessionFinalizeRequest {

  @XmlElement(name = "authorizationRequestToken")
  private String authorizationRequestToken;

  public String getAuthorizationRequestToken() {
    return authorizationRequestToken;
  }

  public void setAuthorizationRequestToken(final String authorizationRequestToken) {
    this.authorizationRequestToken = authorizationRequestToken;
  }
}
