/*
 * Contract for country-specific geolocation lookups by postal code, country and city.
 */
package com.calvitro.cis.persistence.service;

import com.calvitro.cis.persistence.model.Geolocation;

import java.util.List;

public interface CisGeoQuery {

  public List<Geolocation> query(String zipcode, String country, String city);

}
