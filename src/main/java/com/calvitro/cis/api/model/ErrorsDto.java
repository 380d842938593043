/*
 * Body of an error response: the id of the service that failed and its list of ErrorDto entries.
 * Each entry is written as an error element directly under errors, with no wrapper.
 */
package com.calvitro.cis.api.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The body of an error response: the service id and its errors.
 */
@XmlRootElement(name = "errors")
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorsDto {

  @XmlElement(name = "serviceId")
  private String serviceId;

  @XmlElement(name = "error")
  private List<ErrorDto> errors;

  /**
   * JAXB uses this constructor, and it leaves both fields null until unmarshalling fills them.
   */
  public ErrorsDto() {
  }

  /**
   * The list is stored as given, so it stays shared with the caller.
   */
  public ErrorsDto(final String serviceId, final List<ErrorDto> errors) {
    this.serviceId = serviceId;
    this.errors = errors;
  }

  /**
   * Builds a fresh ArrayList before adding, so the single error has a mutable list to go into and
   * more can be added through getErrors.
   */
  public ErrorsDto(final String serviceId, final ErrorDto error) {
    this(serviceId, new ArrayList<ErrorDto>());
    errors.add(error);
  }

  public String getServiceId() {
    return serviceId;
  }

  public List<ErrorDto> getErrors() {
    return errors;
  }

  @Override
  public String toString() {
    return "ErrorsDto [serviceId=" + serviceId + ", errors=" + errors + "]";
  }
}
