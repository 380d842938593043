/*
 * Binds a state change to XML by field: which subscription, and the state to move it to. Neither
 * value is checked here.
 */
package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A new state for a subscription; the subscription id is set from the path.
 */
@XmlRootElement(name = "subscriptionChangeStateRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionChangeStateRequest {

  /**
   * Whatever value the XML body held here can be overwritten through the setter.
   */
  @XmlElement(name = "merchantSubscriptionId")
  private String merchantSubscriptionId;

  /**
   * Free text; this class does not limit it to a set of known states.
   */
  @XmlElement(name = "state")
  private String state;

  public String getMerchantSubscriptionId() {
    return merchantSubscriptionId;
  }

  public void setMerchantSubscriptionId(final String merchantSubscriptionId) {
    this.merchantSubscriptionId = merchantSubscriptionId;
  }

  public String getState() {
    return state;
  }

  public void setState(final String state) {
    this.state = state;
  }
}
