/*
 * Binds a label to XML by field, under the element names id, mimeType and href; id and mimeType
 * come from the constructor, while href is filled in afterwards.
 */
package com.calvitro.cis.api.shipping.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A stored shipping label: its id, its media type and the link to download it.
 */
@XmlRootElement(name = "label")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisLabel {

  /**
   * Not set by either constructor, so it stays null and is left out of the XML until setHref is
   * called.
   */
  @XmlElement(name = "href")
  private String href;

  @XmlElement(name = "id")
  private String id;

  @XmlElement(name = "mimeType")
  private String mimeType;

  /**
   * Used by JAXB to create a label when reading XML; all three fields then come from the XML.
   */
  public CisLabel() {
  }

  public CisLabel(final String id, final String mimeType) {
    this.id = id;
    this.mimeType = mimeType;
  }

  public String getHref() {
    return href;
  }

  public void setHref(final String href) {
    this.href = href;
  }

  public String getId() {
    return id;
  }

  public String getMimeType() {
    return mimeType;
  }
}
