/*
 * Looks up geolocations whose postal code and country name equal the given values, narrowed by a
 * like match on city name when a city is given; the zip code is used exactly as received.
 */
package com.calvitro.cis.persistence.service.impl.queries;

import com.calvitro.cis.persistence.model.Geolocation;
import com.calvitro.cis.persistence.service.CisGeoQuery;
import com.calvitro.kernel.api.CriteriaQuery;
import com.calvitro.kernel.api.PersistenceManager;
import com.calvitro.kernel.api.RawRestrictions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class FranceGeoQuery implements CisGeoQuery {

  @Autowired
  private PersistenceManager persistenceManager;

  @Override
  public List<Geolocation> query(String zipcode, String country, String city) {
    CriteriaQuery<Geolocation> criteria = persistenceManager.createCriteriaQuery(Geolocation.class);
    List<Geolocation> geolocation;

    // An empty city counts as none; a given city is passed to like as is, with no wildcards added
    // here.
    if (city != null && !city.isEmpty()) {
      geolocation = criteria.where(RawRestrictions.eq("postalcode", zipcode)).and(RawRestrictions.eq("countryname", country))
          .and(RawRestrictions.like("cityname", city)).resultList();
    } else {
      geolocation = criteria.where(RawRestrictions.eq("postalcode", zipcode)).and(RawRestrictions.eq("countryname", country))
          .resultList();
    }

    return geolocation;
  }

}
