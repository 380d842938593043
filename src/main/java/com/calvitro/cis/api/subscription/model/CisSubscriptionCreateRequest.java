/*
 * Binds a new subscription to XML by field. The account, the payment method to charge, the product
 * and the amount with its currency each travel as one element, and any field left null is left out
 * of the written XML.
 */
package com.calvitro.cis.api.subscription.model;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A new subscription of an account: the product, its amount per billing period and the payment method to charge.
 */
@XmlRootElement(name = "subscriptionCreateRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionCreateRequest {

  /**
   * The account that owns the new subscription.
   */
  @XmlElement(name = "profileId")
  private String profileId;

  /**
   * Picks by the merchant's id which of the account's payment methods is charged.
   */
  @XmlElement(name = "merchantPaymentMethodId")
  private String merchantPaymentMethodId;

  /**
   * The product being subscribed to.
   */
  @XmlElement(name = "productId")
  private String productId;

  /**
   * Exact decimal amount charged per billing period; read it together with currency.
   */
  @XmlElement(name = "amount")
  private BigDecimal amount;

  /**
   * Currency of the amount, held as plain text and not checked here.
   */
  @XmlElement(name = "currency")
  private String currency;

  public String getProfileId() {
    return profileId;
  }

  public void setProfileId(final String profileId) {
    this.profileId = profileId;
  }

  public String getMerchantPaymentMethodId() {
    return merchantPaymentMethodId;
  }

  public void setMerchantPaymentMethodId(final String merchantPaymentMethodId) {
    this.merchantPaymentMethodId = merchantPaymentMethodId;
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

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(final String currency) {
    this.currency = currency;
  }
}
