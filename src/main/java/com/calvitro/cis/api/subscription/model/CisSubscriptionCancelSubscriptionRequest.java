/*
 * Binds the one field the legacy cancel call takes, the merchant's subscription id, to XML by
 * field.
 */
package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The subscription to cancel (legacy 5_1 call).
 */
@XmlRootElement(name = "subscriptionCancelSubscriptionRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionCancelSubscriptionRequest {

  /**
   * The merchant's id of the subscription to cancel; it is left out of the XML when null.
   */
  @XmlElement(name = "merchantSubscriptionId")
  private String merchantSubscriptionId;

  public String getMerchantSubscriptionId() {
    return merchantSubscriptionId;
  }

  public void setMerchantSubscriptionId(final String merchantSubscriptionId) {
    this.merchantSubscriptionId = merchantSubscriptionId;
  }
}
