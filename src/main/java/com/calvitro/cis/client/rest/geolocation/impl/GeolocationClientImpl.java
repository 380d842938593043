/*
 * Sends geolocation requests and ping checks to a remote service through the REST client inherited
 * from AbstractCisClient, with each call aimed at a configured path and carrying the caller's
 * client reference as a header. Both methods follow the same order: build the call for the path,
 * add the header, then send the request. A RestResponseException is not rethrown; the method
 * returns what unwrapping it to AbstractCisServiceException yields. Both paths are set through
 * setters and must be set before the matching call is made.
 */
package com.calvitro.cis.client.rest.geolocation.impl;

import com.calvitro.cis.api.exception.AbstractCisServiceException;
import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.client.rest.common.impl.AbstractCisClient;
import com.calvitro.cis.client.rest.geolocation.GeolocationClient;
import com.calvitro.commons.client.RestCallBuilder;
import com.calvitro.commons.client.RestResponse;
import com.calvitro.commons.client.RestResponseException;

/**
 * This implementation is for calling a real geolocation service.
 */
public class GeolocationClientImpl extends AbstractCisClient implements GeolocationClient {

	
	/**
	 * Path that getGeolocation posts to; it has both a getter and a setter.
	 */
	private String geolocationResultPath;
	/**
	 * Path that ping sends its HEAD request to; it has only a setter.
	 */
	private String geolocationPingPath;

    /**
     * Calls the external geolocation service, sending the given
     * client reference as a header.
     * @see GeolocationClient#getGeolocation(String, CisLocationRequest)
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
	public RestResponse<GeoLocationResult> getGeolocation(String xCisClientRef, CisLocationRequest location) throws AbstractCisServiceException
	{
        RestCallBuilder builder = getClient().call(geolocationResultPath);
        addHeader(builder, xCisClientRef);
        
        try {
        	return builder.post(GeoLocationResult.class, location);
        } catch (RestResponseException ex) {
        	// The raw cast lets the unwrapped value pass as RestResponse<GeoLocationResult>, which
        	// is why unchecked and rawtypes are suppressed.
        	return (RestResponse) ex.unwrap(AbstractCisServiceException.class);
        }
	}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RestResponse<Void> ping(String xCisClientRef) {
        RestCallBuilder builder = getClient().call(geolocationPingPath);
        addHeader(builder, xCisClientRef);
        
        try {
        	// A HEAD request carries no body, so the response is typed as RestResponse<Void>.
        	return builder.head();
        } catch (RestResponseException ex) {
        	return (RestResponse) ex.unwrap(AbstractCisServiceException.class);
        }
	}


    public String getGeolocationResultPath() {
        return geolocationResultPath;
    }

    public void setGeolocationResultPath(String geolocationResultPath) {
        this.geolocationResultPath = geolocationResultPath;
    }

    public void setGeolocationPingPath(String geolocationPingPath) {
        this.geolocationPingPath = geolocationPingPath;
    }

}
