/*
 * Binds a shipment to XML by field: the order, the target address and the carrier's labels sit
 * beside the result data it inherits. The setters keep whatever objects and list they are given,
 * without copying them.
 */
package com.calvitro.cis.api.shipping.model;

import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.model.CisResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A shipment of an order to an address, with the labels the carrier made for it.
 */
@XmlRootElement(name = "CisShipment")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisShipment extends CisResult {

  @XmlElement(name = "order")
  private CisOrder order;

  @XmlElement(name = "address")
  private CisAddress address;

  /**
   * Each label is written as its own repeated labels element, with no wrapper around them; a null
   * or empty list writes none.
   */
  @XmlElement(name = "labels")
  private List<CisLabel> labels;

  public CisOrder getOrder() {
    return order;
  }

  public void setOrder(final CisOrder order) {
    this.order = order;
  }

  public CisAddress getAddress() {
    return address;
  }

  public void setAddress(final CisAddress address) {
    this.address = address;
  }

  public List<CisLabel> getLabels() {
    return labels;
  }

  /**
   * Stores the caller's list itself, so later changes to that list show in this shipment.
   */
  public void setLabels(final List<CisLabel> labels) {
    this.labels = labels;
  }
}
