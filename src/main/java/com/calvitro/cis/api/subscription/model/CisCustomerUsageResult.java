/*
 * Adds the subscription's running total to the result data; JAXB binds the field directly and
 * leaves it out of the XML while it is null.
 */
package com.calvitro.cis.api.subscription.model;

import com.calvitro.cis.api.model.CisResult;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The passed usage; totalQuantity is the usage of the subscription so far.
 */
@XmlRootElement(name = "customerUsageResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisCustomerUsageResult extends CisResult {

  /**
   * Exact decimal, so a total such as 12.75 comes back without floating-point error.
   */
  @XmlElement(name = "totalQuantity")
  private BigDecimal totalQuantity;

  public BigDecimal getTotalQuantity() {
    return totalQuantity;
  }

  public void setTotalQuantity(final BigDecimal totalQuantity) {
    this.totalQuantity = totalQuantity;
  }
}
