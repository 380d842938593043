/*
 * Order transaction passed to FraudService.calculateFraudScore, with order id, date, amount and
 * billing and shipping addresses, all bound to XML by field. It holds data only and validates none
 * of it.
 */
package com.calvitro.cis.api.fraud.model;

import com.calvitro.cis.api.model.CisAddress;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An order transaction to be scored by the fraud service.
 */
@XmlRootElement(name = "cisFraudTransaction")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisFraudTransaction {

  /**
   * The CisFraudTransactionResult has its own orderId field, so a result can be matched back to
   * the order it scores.
   */
  @XmlElement(name = "orderId")
  private String orderId;

  /**
   * The Date is stored as given, without a copy, so changing it later also changes this
   * transaction.
   */
  @XmlElement(name = "orderDate")
  private Date orderDate;

  /**
   * BigDecimal keeps the exact decimal value. For example, 19.99 stays 19.99 rather than a binary
   * approximation, and JAXB writes it as an xs:decimal.
   */
  @XmlElement(name = "amount")
  private BigDecimal amount;

  /**
   * Billing and shipping are separate CisAddress fields. Either may be null, and both may refer to
   * equal addresses, since CisAddress compares by value.
   */
  @XmlElement(name = "billingAddress")
  private CisAddress billingAddress;

  @XmlElement(name = "shippingAddress")
  private CisAddress shippingAddress;

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(final String orderId) {
    this.orderId = orderId;
  }

  public Date getOrderDate() {
    return orderDate;
  }

  public void setOrderDate(final Date orderDate) {
    this.orderDate = orderDate;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(final BigDecimal amount) {
    this.amount = amount;
  }

  public CisAddress getBillingAddress() {
    return billingAddress;
  }

  public void setBillingAddress(final CisAddress billingAddress) {
    this.billingAddress = billingAddress;
  }

  public CisAddress getShippingAddress() {
    return shippingAddress;
  }

  public void setShippingAddress(final CisAddress shippingAddress) {
    this.shippingAddress = shippingAddress;
  }
}
