package com.calvitro.cis.persistence.service;

import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.persistence.model.Geolocation;

import java.util.List;
import java.util.Map;

public interface GeolocationService {

  /**
   * Zip code and country of the address are required; city optionally narrows the result.
   */
  public List<Geolocation> getGeolocation(CisAddress cisAddress);

  // Retrieve geolocations for a collection of addresses
  public Map<CisAddress, List<Geolocation>> getGeolocations(List<CisAddress> addresses);

  // Creates a geolocation and returns its postal code
  @Deprecated
  public String saveGeolocation(String zip, String lat, String lon);

}
