/*
 * A single error entry of an error response, with code and message kept as strings and bound to
 * XML by field.
 */
package com.calvitro.cis.api.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One error of an error response: its code and message.
 */
@XmlRootElement(name = "error")
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorDto {

  /**
   * The code is text, so it can hold a number such as "1001" or any other value.
   */
  @XmlElement(name = "code")
  private String code;

  @XmlElement(name = "message")
  private String message;

  /**
   * JAXB needs this constructor to unmarshal an error.
   */
  public ErrorDto() {
  }

  public ErrorDto(final String code, final String message) {
    this.code = code;
    this.message = message;
  }

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    // Gives "code: message", for example "1001: street missing".
    return code + ": " + message;
  }
}
