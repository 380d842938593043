package com.calvitro.cis.api.model;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A line of an order with its amount; in a tax document also the tax on that amount.
 */
@XmlRootElement(name = "line")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisLineItem {

  @XmlElement(name = "amount")
  private BigDecimal amount;

  @XmlElement(name = "tax")
  private BigDecimal tax;

  public CisLineItem() {
  }

  public CisLineItem(final BigDecimal amount, final BigDecimal tax) {
    this.amount = amount;
    this.tax = tax;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public BigDecimal getTax() {
    return tax;
  }
}
