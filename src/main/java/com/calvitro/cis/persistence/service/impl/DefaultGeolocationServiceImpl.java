/*
 * Answers geolocation lookups by address, running each call in a transaction and under the fixed
 * "single" tenant through the tenant context service. Both lookup methods go through the private
 * query method, which rejects a missing zip code or country, then picks a CisGeoQuery from the
 * injected map by upper-cased country, falling back to the "default" entry. The map must be set
 * through setQueryImplementations before any lookup.
 */
package com.calvitro.cis.persistence.service.impl;

import com.calvitro.cis.api.exception.ServicePreconditionFailedException;
import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.geolocation.exception.GeolocationServiceExceptionCodes;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.persistence.model.Geolocation;
import com.calvitro.cis.persistence.service.CisGeoQuery;
import com.calvitro.cis.persistence.service.GeolocationService;
import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.kernel.api.PersistenceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class DefaultGeolocationServiceImpl implements GeolocationService {

  /**
   * Tenant id passed to every executeWithTenant call in this class.
   */
  private static final String GEOLOCATION_TENANT_ID = "single";

  @Autowired
  private PersistenceManager persistenceManager;

  @Autowired
  private TenantContextService tcs;

  /**
   * Keys are upper-case country values plus "default"; without a "default" entry, a country with
   * no key of its own gets a null implementation and the lookup throws NullPointerException.
   */
  private Map<String, CisGeoQuery> queryImplementations;

  @Transactional
  @Override
  public List<Geolocation> getGeolocation(final CisAddress address) {
    return tcs.executeWithTenant(new TenantContextTemplate<List<Geolocation>>(GEOLOCATION_TENANT_ID) {
      @Override
      public List<Geolocation> execute() {
        // The address must be non-null; its zip code and country are checked in query.
        return query(address.getZipCode(), address.getCountry(), address.getCity());
      }
    });
  }

  @Transactional
  @Override
  public Map<CisAddress, List<Geolocation>> getGeolocations(final List<CisAddress> addresses) {
    return tcs.executeWithTenant(new TenantContextTemplate<Map<CisAddress, List<Geolocation>>>(GEOLOCATION_TENANT_ID) {
      @Override
      public Map<CisAddress, List<Geolocation>> execute() {
        // Addresses equal by equals and hashCode share one entry, the later result replacing the
        // earlier.
        Map<CisAddress, List<Geolocation>> locations = new HashMap<CisAddress, List<Geolocation>>();

        // A failed precondition for any address throws out of the loop, so no partial map is
        // returned.
        for (CisAddress addy : addresses) {
          locations.put(addy, query(addy.getZipCode(), addy.getCountry(), addy.getCity()));
        }

        return locations;
      }
    });
  }

  /**
   * Creates a geolocation with the given postal code, latitude and longitude.
   * 
   * @return the postal code of the created geolocation
   */
  @Transactional
  @Override
  public String saveGeolocation(final String zip, final String lat, final String lon) {
    return tcs.executeWithTenant(new TenantContextTemplate<String>(GEOLOCATION_TENANT_ID) {
      @Override
      public String execute() {
        // The returned value is just the zip passed in, read back through the getter; lat and lon
        // are stored unchecked.
        Geolocation geolocation = persistenceManager.create(Geolocation.class);
        geolocation.setPostalcode(zip);
        geolocation.setLatitude(lat);
        geolocation.setLongitude(lon);

        return geolocation.getPostalcode();
      }
    });
  }

  /**
   * Runs a geolocation query. Expects a zipcode and a country; fails if either
   * is empty.
   * 
   * If no query implementation is registered for the country, the "default"
   * one is used.
   * 
   * If city is not specified, no validation against city will happen.
   * 
   * @return java.util.List<Geolocation> - list of results
   */
  private List<Geolocation> query(String zipcode, String country, String city) {
    // StringUtils.isEmpty treats both null and "" as empty, but a blank string such as " " passes.
    if (StringUtils.isEmpty(zipcode)) {
      throw new ServicePreconditionFailedException(
          new ServiceExceptionDetail(GeolocationServiceExceptionCodes.ZIPCODE_NOT_SPECIFIED));
    }

    if (StringUtils.isEmpty(country)) {
      throw new ServicePreconditionFailedException(
          new ServiceExceptionDetail(GeolocationServiceExceptionCodes.COUNTRY_NOT_SPECIFIED));
    }

    CisGeoQuery queryImpl;

    // For example "us" looks up "US"; "Germany" looks up "GERMANY", and if that key is absent the
    // "default" entry is used.
    if (queryImplementations.containsKey(country.toUpperCase())) {
      queryImpl = queryImplementations.get(country.toUpperCase());
    } else {
      queryImpl = queryImplementations.get("default");
    }

    // The country string goes on in its original case, and city is passed as given; a null or
    // empty city means the query omits the city filter.
    return queryImpl.query(zipcode, country, city);
  }

  public Map<String, CisGeoQuery> getQueryImplementations() {
    return queryImplementations;
  }

  public void setQueryImplementations(Map<String, CisGeoQuery> queryImplementations) {
    this.queryImplementations = queryImplementations;
  }
}
