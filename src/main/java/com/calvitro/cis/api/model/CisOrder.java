/*
 * Order passed to a tax computation: a code plus the line items, whose amounts the tax is worked
 * out from.
 */
package com.calvitro.cis.api.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An order: its code and its lines, each with the amount a tax is computed from.
 */
@XmlRootElement(name = "order")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisOrder {

  @XmlElement(name = "code")
  private String code;

  /**
   * The lines go inside a lines wrapper, one line element each. A null list leaves the wrapper
   * out, while an empty list writes an empty wrapper.
   */
  @XmlElement(name = "line")
  @XmlElementWrapper(name = "lines")
  private List<CisLineItem> lines;

  public String getCode() {
    return code;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public List<CisLineItem> getLines() {
    return lines;
  }

  public void setLines(final List<CisLineItem> lines) {
    this.lines = lines;
  }
}
