/*
 * Binds the two ids the legacy replace call takes to XML by field: the subscription and the
 * payment method it should charge. Neither id is checked here.
 */
package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The payment method to charge from now on for a subscription (legacy 5_1 call).
 */
@XmlRootElement(name = "subscriptionReplacePaymentMethodRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionReplacePaymentMethodRequest {

  /**
   * The merchant's id of the subscription whose payment method changes.
   */
  @XmlElement(name = "merchantSubscriptionId")
  private String merchantSubscriptionId;

  /**
   * The merchant's id of the payment method that takes over the charging.
   */
  @XmlElement(name = "merchantPaymentMethodId")
  private String merchantPaymentMethodId;

  public String getMerchantSubscriptionId() {
    return merchantSubscriptionId;
  }

  public void setMerchantSubscriptionId(final String merchantSubscriptionId) {
    this.merchantSubscriptionId = merchantSubscriptionId;
  }

  public String getMerchantPaymentMethodId() {
    return merchantPaymentMethodId;
  }

  public void setMerchantPaymentMethodId(final String merchantPaymentMethodId) {
    this.merchantPaymentMethodId = merchantPaymentMethodId;
  }
}
