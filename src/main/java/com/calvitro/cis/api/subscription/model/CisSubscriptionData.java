/*
 * Binds a subscription as the provider reports it to XML by field, on top of the result data. It
 * holds the same account, payment method, product, amount and currency fields as a create request,
 * plus the current state and effectiveFrom. Each setter stores its value as given, and null fields
 * are left out of the XML.
 */
package com.calvitro.cis.api.subscription.model;

import com.calvitro.cis.api.model.CisResult;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A subscription as the provider holds it; its id is the merchant's subscription id. effectiveFrom is the date from
 * which the last cancellation or payment method replacement applies, as the client gave it.
 */
@XmlRootElement(name = "subscriptionData")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionData extends CisResult {

  /**
   * The account that owns the subscription.
   */
  @XmlElement(name = "profileId")
  private String profileId;

  /**
   * The merchant's id of the payment method being charged; after a replacement it names the new
   * method.
   */
  @XmlElement(name = "merchantPaymentMethodId")
  private String merchantPaymentMethodId;

  /**
   * The product the subscription is for.
   */
  @XmlElement(name = "productId")
  private String productId;

  /**
   * Exact decimal amount per billing period, in the currency below.
   */
  @XmlElement(name = "amount")
  private BigDecimal amount;

  /**
   * Currency of the amount, as plain text.
   */
  @XmlElement(name = "currency")
  private String currency;

  /**
   * Current state as plain text; no set of allowed values is enforced here.
   */
  @XmlElement(name = "state")
  private String state;

  /**
   * Kept as a String, not a Date, so the value goes back exactly as the client wrote it, with no
   * parsing or reformatting.
   */
  @XmlElement(name = "effectiveFrom")
  private String effectiveFrom;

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

  public String getState() {
    return state;
  }

  public void setState(final String state) {
    this.state = state;
  }

  public String getEffectiveFrom() {
    return effectiveFrom;
  }

  public void setEffectiveFrom(final String effectiveFrom) {
    this.effectiveFrom = effectiveFrom;
  }
}
