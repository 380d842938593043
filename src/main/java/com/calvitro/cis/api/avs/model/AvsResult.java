package com.calvitro.cis.api.avs.model;

import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The result of an address verification: the decision and the address in its standardized form.
 */
@XmlRootElement(name = "avsResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class AvsResult extends CisResult {

  @XmlElement(name = "address")
  private CisAddress address;

  public CisAddress getAddress() {
    return address;
  }

  public void setAddress(final CisAddress address) {
    this.address = address;
  }
}
