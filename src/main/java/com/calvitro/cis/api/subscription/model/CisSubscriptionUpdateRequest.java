/*
 * Binds an update to an existing subscription to XML by field: which subscription, and its new
 * product and amount. The class has no currency element, so the amount is sent without one.
 */
package com.calvitro.cis.api.subscription.model;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A new product and amount for a subscription; the subscription id is set from the path.
 */
@XmlRootElement(name = "subscriptionUpdateRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionUpdateRequest {

  /**
   * The merchant's id of the subscription being updated; a value from the body can be overwritten
   * through the setter.
   */
  @XmlElement(name = "merchantSubscriptionId")
  private String merchantSubscriptionId;

  /**
   * The product the subscription switches to.
   */
  @XmlElement(name = "productId")
  private String productId;

  /**
   * New exact decimal amount; this request carries no currency of its own.
   */
  @XmlElement(name = "amount")
  private BigDecimal amount;

  public String getMerchantSubscriptionId() {
    return merchantSubscriptionId;
  }

  public void setMerchantSubscriptionId(final String merchantSubscriptionId) {
    this.merchantSubscriptionId = merchantSubscriptionId;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(final String productId) {
    this.productId = productId;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(final BigDecimal amount) {
    this.amount = amount;
  }
}
