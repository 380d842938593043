/*
 * Fraud report returned by FraudService.generateFraudReport, carrying the common CisResult fields
 * plus one CisFraudTransactionResult per transaction in the period.
 */
package com.calvitro.cis.api.fraud.model;

import com.calvitro.cis.api.model.CisResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The fraud report of a period: the results of the transactions ordered in it.
 */
@XmlRootElement(name = "cisFraudReportResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisFraudReportResult extends CisResult {

  /**
   * The list is written inside a transactions wrapper element, with one transaction element per
   * entry. An empty list gives an empty wrapper, and a null list omits the wrapper entirely.
   */
  @XmlElement(name = "transaction")
  @XmlElementWrapper(name = "transactions")
  private List<CisFraudTransactionResult> transactions;

  /**
   * The stored list itself is returned, so additions made by the caller appear in the marshalled
   * report.
   */
  public List<CisFraudTransactionResult> getTransactions() {
    return transactions;
  }

  public void setTransactions(final List<CisFraudTransactionResult> transactions) {
    this.transactions = transactions;
  }
}
