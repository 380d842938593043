package com.calvitro.cis.api.tax.model;

import com.calvitro.cis.api.model.CisLineItem;
import com.calvitro.cis.api.model.CisResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A tax document of the tax engine: its id (null when no such document exists) and the order's lines with their tax.
 */
@XmlRootElement(name = "taxDoc")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisTaxDoc extends CisResult {

  @XmlElement(name = "line")
  @XmlElementWrapper(name = "lines")
  private List<CisLineItem> lines;

  public List<CisLineItem> getLines() {
    return lines;
  }

  public void setLines(final List<CisLineItem> lines) {
    this.lines = lines;
  }
}
