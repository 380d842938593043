/*
 * Binds one billed amount of a subscription to XML by field: its id, the subscription it belongs
 * to, amount and currency, and the time it was billed. The setters and getters store and return
 * the given objects themselves.
 */
package com.calvitro.cis.api.subscription.model;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An amount billed for a subscription.
 */
@XmlRootElement(name = "subscriptionBillingActivity")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionBillingActivity {

  /**
   * Id of this billing activity.
   */
  @XmlElement(name = "id")
  private String id;

  /**
   * Ties the activity to a subscription by the merchant's id.
   */
  @XmlElement(name = "merchantSubscriptionId")
  private String merchantSubscriptionId;

  /**
   * Exact decimal amount; it is only meaningful together with the currency field below.
   */
  @XmlElement(name = "amount")
  private BigDecimal amount;

  /**
   * Currency of the amount, held as plain text with no check.
   */
  @XmlElement(name = "currency")
  private String currency;

  /**
   * JAXB writes a Date as an xs:dateTime value; a Date is mutable, and since it is not copied,
   * changes a caller makes to it show here.
   */
  @XmlElement(name = "timestamp")
  private Date timestamp;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public String getMerchantSubscriptionId() {
    return merchantSubscriptionId;
  }

  public void setMerchantSubscriptionId(final String merchantSubscriptionId) {
    this.merchantSubscriptionId = merchantSubscriptionId;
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

  public Date getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(final Date timestamp) {
    this.timestamp = timestamp;
  }
}
