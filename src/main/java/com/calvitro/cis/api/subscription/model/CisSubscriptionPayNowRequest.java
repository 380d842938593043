/*
 * Binds the one field a pay-now request needs, the merchant's subscription id, to XML by field.
 */
package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bills the current amount of a subscription now.
 */
@XmlRootElement(name = "subscriptionPayNowRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionPayNowRequest {

  /**
   * Names the subscription to bill by the merchant's id; it is left out of the XML when null.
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
