/*
 * Postal address plus coordinates, all held as strings and bound to XML by field. equals and
 * hashCode both use the same seven fields, handling nulls, so they stay consistent and an address
 * works as a hash map key. Because every field has a setter, an address must not change while it
 * is used as a key, or its bucket no longer matches its hash.
 */
package com.calvitro.cis.api.model;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An address with its geographic coordinates. It serves as a map key, so equal fields make equal addresses.
 */
@XmlRootElement(name = "address")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisAddress {

  @XmlElement(name = "street")
  private String street;

  @XmlElement(name = "state")
  private String state;

  @XmlElement(name = "zipCode")
  private String zipCode;

  @XmlElement(name = "country")
  private String country;

  @XmlElement(name = "city")
  private String city;

  /**
   * The coordinates are text, so they are compared as strings. For example, a latitude of "1.0" is
   * not equal to "1.00".
   */
  @XmlElement(name = "latitude")
  private String latitude;

  @XmlElement(name = "longitude")
  private String longitude;

  public String getStreet() {
    return street;
  }

  public void setStreet(final String street) {
    this.street = street;
  }

  public String getState() {
    return state;
  }

  public void setState(final String state) {
    this.state = state;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setZipCode(final String zipCode) {
    this.zipCode = zipCode;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(final String country) {
    this.country = country;
  }

  public String getCity() {
    return city;
  }

  public void setCity(final String city) {
    this.city = city;
  }

  public String getLatitude() {
    return latitude;
  }

  public void setLatitude(final String latitude) {
    this.latitude = latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public void setLongitude(final String longitude) {
    this.longitude = longitude;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    // instanceof also rejects null, and it lets an instance of a subclass equal a plain CisAddress
    // with the same fields.
    if (!(obj instanceof CisAddress)) {
      return false;
    }
    final CisAddress other = (CisAddress) obj;
    // Objects.equals treats two nulls as equal. For example, two addresses that set only country
    // to "US" are equal, while one that also sets a city is not.
    return Objects.equals(street, other.street) && Objects.equals(state, other.state) && Objects.equals(zipCode, other.zipCode)
        && Objects.equals(country, other.country) && Objects.equals(city, other.city)
        && Objects.equals(latitude, other.latitude) && Objects.equals(longitude, other.longitude);
  }

  @Override
  public int hashCode() {
    // The hash uses the same fields in the same order as equals, and a null field contributes 0
    // inside Objects.hash.
    return Objects.hash(street, state, zipCode, country, city, latitude, longitude);
  }

  @Override
  public String toString() {
    return "CisAddress [street=" + street + ", state=" + state + ", zipCode=" + zipCode + ", country=" + country + ", city=" + city
        + ", latitude=" + latitude + ", longitude=" + longitude + "]";
  }
}
