package com.calvitro.cis.client.rest.geolocation;

import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.client.rest.common.CisClient;
import com.calvitro.commons.client.RestResponse;

/**
 * Implemented by a real REST client and by a Mockito-backed mock, so callers always receive a
 * RestResponse.
 */
public interface GeolocationClient extends CisClient
{
	
	/**
	 * Posts a geolocation request to a geolocation service.
	 * 
	 * @return the response holding the GeoLocationResult
	 */
	public RestResponse<GeoLocationResult> getGeolocation(String xCisClientRef, CisLocationRequest location);
    
	
}
