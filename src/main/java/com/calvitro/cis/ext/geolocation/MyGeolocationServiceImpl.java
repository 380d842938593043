/*
 * Serves geolocation lookups by passing each location request to an injected executor and
 * returning whatever result it produces, unchanged. The service reports a geolocation type and a
 * fixed id, and its connection test always throws. Spring must wire the executor through the
 * setter before any lookup is made.
 */
package com.calvitro.cis.ext.geolocation;

import com.calvitro.cis.api.exception.ServiceNotImplementedException;
import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.geolocation.service.GeolocationService;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.ext.geolocation.executor.GetGeolocationExecutor;

import org.springframework.beans.factory.annotation.Required;

public class MyGeolocationServiceImpl implements GeolocationService {

    /**
     * Only the setter assigns this field, and getLocation reads it on every request.
     */
    private GetGeolocationExecutor geoLocationExecutor;


    @Override
    public CisServiceType getType() {
        return CisServiceType.GEOLOCATION;
    }

    @Override
    public GeoLocationResult getLocation(final CisLocationRequest request) {

        // The request is passed on without checks, so a null request reaches the executor as it
        // is, and any exception the executor throws propagates to the caller.
        return this.geoLocationExecutor.execute(request);

    }

    @Override
    public String getId() {
        // The id is a constant, so every instance reports the same value.
        return "geolocation";
    }

	public CisResult testConnection() {

		// Connection tests are not offered; every call throws.
		throw new ServiceNotImplementedException("testConnection");

	}

    public GetGeolocationExecutor getGeoLocationExecutor() {
        return geoLocationExecutor;
    }

    /**
     * getLocation uses this executor without a null check, so it must be wired before the first
     * request.
     */
    @Required
    public void setGeoLocationExecutor(final GetGeolocationExecutor geoLocationExecutor) {
        this.geoLocationExecutor = geoLocationExecutor;
    }


}
