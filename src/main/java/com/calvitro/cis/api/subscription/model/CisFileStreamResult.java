/*
 * Binds a document to XML by field: a content type next to the raw bytes, on top of the result
 * data.
 */
package com.calvitro.cis.api.subscription.model;

import com.calvitro.cis.api.model.CisResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A document: its content type and its bytes.
 */
@XmlRootElement(name = "fileStreamResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisFileStreamResult extends CisResult {

  @XmlElement(name = "contentType")
  private String contentType;

  /**
   * JAXB writes a byte array as base64 text inside the content element and decodes it back into
   * bytes when reading.
   */
  @XmlElement(name = "content")
  private byte[] content;

  public String getContentType() {
    return contentType;
  }

  public void setContentType(final String contentType) {
    this.contentType = contentType;
  }

  /**
   * Returns the stored array itself, not a copy, so writing into it changes this result.
   */
  public byte[] getContent() {
    return content;
  }

  public void setContent(final byte[] content) {
    this.content = content;
  }
}
