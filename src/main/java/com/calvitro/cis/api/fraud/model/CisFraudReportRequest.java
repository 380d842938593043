/*
 * JAXB-bound period for which FraudService.generateFraudReport builds a report, written as
 * fromDate and toDate elements.
 */
package com.calvitro.cis.api.fraud.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A request for the fraud report of a period.
 */
@XmlRootElement(name = "cisFraudReportRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisFraudReportRequest {

  /**
   * The setters accept any Date, including null or a fromDate later than toDate, because this
   * class performs no check on the bounds.
   */
  @XmlElement(name = "fromDate")
  private Date fromDate;

  @XmlElement(name = "toDate")
  private Date toDate;

  public Date getFromDate() {
    return fromDate;
  }

  /**
   * The Date object is stored as given, so a caller that later changes it also changes this
   * request.
   */
  public void setFromDate(final Date fromDate) {
    this.fromDate = fromDate;
  }

  public Date getToDate() {
    return toDate;
  }

  public void setToDate(final Date toDate) {
    this.toDate = toDate;
  }
}
