/*
 * Base class extended by AvsResult, CisFraudReportResult and CisFraudTransactionResult, so every
 * result carries these four fields. The id field satisfies Identifiable.
 */
package com.calvitro.cis.api.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The common result of every service call: its id, the vendor (service id) that made it, the client's reference id and
 * the decision.
 */
@XmlRootElement(name = "cisResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisResult implements Identifiable {

  @XmlElement(name = "id")
  private String id;

  @XmlElement(name = "vendorId")
  private String vendorId;

  @XmlElement(name = "clientRefId")
  private String clientRefId;

  @XmlElement(name = "decision")
  private CisDecision decision;

  /**
   * JAXB needs this no-argument constructor to unmarshal a result, and it leaves the decision
   * null.
   */
  public CisResult() {
  }

  /**
   * Sets only the decision; id, vendorId and clientRefId stay null until their setters are called.
   */
  public CisResult(final CisDecision decision) {
    this.decision = decision;
  }

  @Override
  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public String getVendorId() {
    return vendorId;
  }

  public void setVendorId(final String vendorId) {
    this.vendorId = vendorId;
  }

  public String getClientRefId() {
    return clientRefId;
  }

  public void setClientRefId(final String clientRefId) {
    this.clientRefId = clientRefId;
  }

  public CisDecision getDecision() {
    return decision;
  }

  public void setDecision(final CisDecision decision) {
    this.decision = decision;
  }

  @Override
  public String toString() {
    // getSimpleName makes each subclass print its own name, for example "AvsResult [id=...".
    // Fields declared in a subclass are not included.
    return getClass().getSimpleName() + " [id=" + id + ", vendorId=" + vendorId + ", clientRefId=" + clientRefId + ", decision="
        + decision + "]";
  }
}
