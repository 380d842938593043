/*
 * A US code that contains a hyphen runs two criteria queries, one for the full code and one for
 * the part before the hyphen. The full-code results come first in the combined list. Every other
 * input runs a single query.
 */
package com.calvitro.cis.persistence.service.impl.queries;

import com.calvitro.cis.persistence.model.Geolocation;
import com.calvitro.cis.persistence.service.CisGeoQuery;
import com.calvitro.kernel.api.CriteriaQuery;
import com.calvitro.kernel.api.PersistenceManager;
import com.calvitro.kernel.api.RawRestrictions;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Geolocation lookup for US zip codes.
 * 
 * For a 5 digit zip plus 4 code (containing a hyphen) with country US, the
 * results for the full code and for the part before the hyphen are combined.
 * Otherwise the zip code is matched as given. If a city is given, it is matched
 * as well.
 */
public class USGeoQuery implements CisGeoQuery {

  @Autowired
  private PersistenceManager persistenceManager;

  /**
   * Attribute keys, equal to the strings of the matching Geolocation constants.
   */
  private static final String COUNTRY_NAME = "countryname";
  private static final String CITY_NAME = "cityname";
  private static final String POSTAL_CODE = "postalcode";

  @Override
  public List<Geolocation> query(String zipcode, String country, String city) {
    CriteriaQuery<Geolocation> criteria = persistenceManager.createCriteriaQuery(Geolocation.class);
    List<Geolocation> geolocation = new ArrayList<Geolocation>();

    // The country is compared ignoring case, so "us" also takes this branch; for example
    // "12345-6789" queries "12345-6789" and then "12345".
    if (checkFivePlusFourZipcode(zipcode) && "US".equalsIgnoreCase(country)) {

      // A second criteria object keeps the shorter-code query apart from the restrictions already
      // placed on the first.
      CriteriaQuery<Geolocation> criteria2 = persistenceManager.createCriteriaQuery(Geolocation.class);

      if (city != null && !city.isEmpty()) {

        geolocation.addAll(criteria.where(RawRestrictions.eq(POSTAL_CODE, zipcode))
            .and(RawRestrictions.eq(COUNTRY_NAME, country)).and(RawRestrictions.like(CITY_NAME, city)).resultList());

        // split("-")[0] keeps the text before the first hyphen; the two queries use different
        // postal codes, so no row can appear in both lists.
        geolocation.addAll(criteria2.where(RawRestrictions.eq(POSTAL_CODE, zipcode.split("-")[0]))
            .and(RawRestrictions.eq(COUNTRY_NAME, country)).and(RawRestrictions.like(CITY_NAME, city)).resultList());

      } else {
        geolocation.addAll(criteria.where(RawRestrictions.eq(POSTAL_CODE, zipcode)).and(RawRestrictions.eq(COUNTRY_NAME, country))
            .resultList());
        geolocation.addAll(criteria2.where(RawRestrictions.eq(POSTAL_CODE, zipcode.split("-")[0]))
            .and(RawRestrictions.eq(COUNTRY_NAME, country)).resultList());
      }
      return geolocation;
    }

    if (city != null && !city.isEmpty()) {
      geolocation = criteria.where(RawRestrictions.eq(POSTAL_CODE, zipcode)).and(RawRestrictions.eq(COUNTRY_NAME, country))
          .and(RawRestrictions.like(CITY_NAME, city)).resultList();
    } else {
      geolocation = criteria.where(RawRestrictions.eq(POSTAL_CODE, zipcode)).and(RawRestrictions.eq(COUNTRY_NAME, country))
          .resultList();
    }

    return geolocation;
  }

  /**
   * Needs a non-null zip, which the service's empty check guarantees. It returns true for any code
   * longer than five characters that contains a hyphen, so "123-456" also passes.
   */
  private boolean checkFivePlusFourZipcode(String zipcode) {

    if (zipcode.length() > 5 && zipcode.contains("-"))
      return true;
    return false;
  }

}
