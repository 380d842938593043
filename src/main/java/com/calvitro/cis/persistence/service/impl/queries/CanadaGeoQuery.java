package com.calvitro.cis.persistence.service.impl.queries;

import com.calvitro.cis.persistence.model.Geolocation;
import com.calvitro.cis.persistence.service.CisGeoQuery;
import com.calvitro.kernel.api.CriteriaQuery;
import com.calvitro.kernel.api.PersistenceManager;
import com.calvitro.kernel.api.RawRestrictions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * GeoQuery implementation specifically for Canadian Geolocation lookup. A
 * postal code without a space gets one inserted after its third character.
 */
public class CanadaGeoQuery implements CisGeoQuery {

  @Autowired
  private PersistenceManager persistenceManager;

  @Override
  public List<Geolocation> query(String zipcode, String country, String city) {

    CriteriaQuery<Geolocation> criteria = persistenceManager.createCriteriaQuery(Geolocation.class);
    List<Geolocation> geolocation;

    // Ensure the postal code 1st 3 and 2nd 3 characters are separated by space
    String zip = zipcode;
    // Only a code longer than 4 characters with no space changes, e.g. "K1A0B1" becomes "K1A 0B1".
    // A null, short or already spaced code is matched as given.
    if (zip != null && !zip.contains(" ") && zip.length() > 4) {
      zip = new StringBuffer(zip).insert(3, " ").toString();
    }

    // City is matched with like, not eq, and a null or empty city drops that filter.
    if (city != null && !city.isEmpty()) {
      geolocation = criteria.where(RawRestrictions.eq("postalcode", zip)).and(RawRestrictions.eq("countryname", country))
          .and(RawRestrictions.like("cityname", city)).resultList();
    } else {
      geolocation = criteria.where(RawRestrictions.eq("postalcode", zip)).and(RawRestrictions.eq("countryname", country))
          .resultList();
    }

    return geolocation;
  }
}
