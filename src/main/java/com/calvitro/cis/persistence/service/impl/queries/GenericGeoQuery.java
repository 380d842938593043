package com.calvitro.cis.persistence.service.impl.queries;

import com.calvitro.cis.persistence.model.Geolocation;
import com.calvitro.cis.persistence.service.CisGeoQuery;
import com.calvitro.kernel.api.CriteriaQuery;
import com.calvitro.kernel.api.PersistenceManager;
import com.calvitro.kernel.api.RawRestrictions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation of the default geo lookup operation used for locating
 * geolocation by zip code, country and optionally city.
 * 
 * Countries that have unique lookup algorithms for zip code will have their own
 * implementations.
 */
public class GenericGeoQuery implements CisGeoQuery {

  @Autowired
  private PersistenceManager persistenceManager;

  @SuppressWarnings("unchecked")
  @Override
  public List<Geolocation> query(String zipcode, String country, String city) {
    CriteriaQuery<Geolocation> criteria = persistenceManager.createCriteriaQuery(Geolocation.class);
    List<Geolocation> geolocation;
    // City uses like rather than eq, so the caller's string acts as a pattern. A null or empty
    // city leaves postal code and country alone to decide the result.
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
