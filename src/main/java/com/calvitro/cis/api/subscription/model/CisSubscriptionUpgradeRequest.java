/*
 * Binds an upgrade to XML by field: the subscription being replaced, and the product and amount of
 * the one that replaces it. The request carries no currency and no payment method of its own.
 */
package com.calvitro.cis.api.subscription.model;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Replaces a subscription (the source, set from the path) by a new one of another product and amount.
 */
@XmlRootElement(name = "subscriptionUpgradeRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionUpgradeRequest {

  /**
   * The source subscription, named by the merchant's id; this is the one replaced, not the new
   * one.
   */
  @XmlElement(name = "merchantSourceSubscriptionId")
  private String merchantSourceSubscriptionId;

  /**
   * The product of the subscription that replaces the source.
   */
  @XmlElement(name = "productId")
  private String productId;

  /**
   * Exact decimal amount of the new subscription; no currency is sent with it here.
   */
  @XmlElement(name = "amount")
  private BigDecimal amount;

  public String getMerchantSourceSubscriptionId() {
    return merchantSourceSubscriptionId;
  }

  public void setMerchantSourceSubscriptionId(final String merchantSourceSubscriptionId) {
    this.merchantSourceSubscriptionId = merchantSourceSubscriptionId;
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
