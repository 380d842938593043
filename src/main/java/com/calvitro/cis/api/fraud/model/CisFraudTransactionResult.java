/*
 * Fraud result for one order, returned when a transaction is scored or an order status update is
 * handled. It adds order id, score and status to the CisResult fields.
 */
package com.calvitro.cis.api.fraud.model;

import com.calvitro.cis.api.model.CisResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The fraud result of an order transaction: its score, the decision drawn from it and the order's last known status.
 */
@XmlRootElement(name = "cisFraudTransactionResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisFraudTransactionResult extends CisResult {

  @XmlElement(name = "orderId")
  private String orderId;

  /**
   * An Integer rather than an int, so a result without a score stays null and JAXB leaves the
   * score element out.
   */
  @XmlElement(name = "score")
  private Integer score;

  /**
   * Stored as free text, not an enum, so any status string is accepted.
   */
  @XmlElement(name = "status")
  private String status;

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(final String orderId) {
    this.orderId = orderId;
  }

  public Integer getScore() {
    return score;
  }

  public void setScore(final Integer score) {
    this.score = score;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(final String status) {
    this.status = status;
  }
}
