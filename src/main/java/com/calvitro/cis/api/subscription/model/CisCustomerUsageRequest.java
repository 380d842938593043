/*
 * Binds one usage report to XML by field: the subscription it is booked against and the amount of
 * usage.
 */
package com.calvitro.cis.api.subscription.model;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A quantity a customer used under a subscription.
 */
@XmlRootElement(name = "customerUsageRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisCustomerUsageRequest {

  /**
   * Names the subscription by the merchant's id, not by an id of the provider.
   */
  @XmlElement(name = "merchantSubscriptionId")
  private String merchantSubscriptionId;

  /**
   * A BigDecimal keeps the exact decimal as sent; for example 2.50 keeps scale 2 and is not
   * rounded through a double.
   */
  @XmlElement(name = "quantity")
  private BigDecimal quantity;

  public String getMerchantSubscriptionId() {
    return merchantSubscriptionId;
  }

  public void setMerchantSubscriptionId(final String merchantSubscriptionId) {
    this.merchantSubscriptionId = merchantSubscriptionId;
  }

  public BigDecimal getQuantity() {
    return quantity;
  }

  public void setQuantity(final BigDecimal quantity) {
    this.quantity = quantity;
  }
}
