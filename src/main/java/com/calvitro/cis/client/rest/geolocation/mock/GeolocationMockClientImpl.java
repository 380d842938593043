/*
 * Stands in for the geolocation client by answering from a local GeolocationService instead of
 * making a network call. Each getGeolocation call builds a fresh Mockito mock of RestResponse. Its
 * getResult returns the service's answer for the request, and its getLocation returns the
 * inherited getLocation applied to the configured location string. Any other method on the mock
 * returns Mockito's defaults.
 */
package com.calvitro.cis.client.rest.geolocation.mock;

import com.calvitro.cis.api.exception.AbstractCisServiceException;
import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.geolocation.service.GeolocationService;
import com.calvitro.cis.client.rest.common.mock.AbstractCisMockClient;
import com.calvitro.cis.client.rest.geolocation.GeolocationClient;
import com.calvitro.commons.client.RestResponse;

import org.mockito.BDDMockito;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

public class GeolocationMockClientImpl extends AbstractCisMockClient implements GeolocationClient {

    private GeolocationService geolocationService;
    private String locationString;

    public GeolocationMockClientImpl() {
        MockitoAnnotations.initMocks(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RestResponse<GeoLocationResult> getGeolocation(String xCisClientRef, CisLocationRequest location)
            throws AbstractCisServiceException
    {
        RestResponse<GeoLocationResult> result = Mockito.mock(RestResponse.class);
        // The service is queried here, once per call, not when getResult is later read; if no
        // service has been set, this line throws NullPointerException.
        BDDMockito.given(result.getResult()).willReturn( getGeolocationService().getLocation(location));
        BDDMockito.given(result.getLocation()).willReturn( getLocation(getLocationString()) );
        return result;
    }
    
	

    public String getLocationString() {
        return locationString;
    }

    public void setLocationString(String locationString) {
        this.locationString = locationString;
    }

    public GeolocationService getGeolocationService() {
        return geolocationService;
    }

    public void setGeolocationService(GeolocationService geolocationService) {
        this.geolocationService = geolocationService;
    }
}
