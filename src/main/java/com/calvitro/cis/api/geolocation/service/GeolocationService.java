package com.calvitro.cis.api.geolocation.service;

import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.service.CisService;

/**
 * The service to get Geolocation services. Returns Geographic locations based
 * on input addresses.
 *
 */
public interface GeolocationService extends CisService {

	/**
	 * Get Geographic locations based on the input address provided.
	 * 
	 * @param request
	 *            The wrapping object for the Address input and other
	 *            parameters.
	 * @return GeoLocationResult containing the latitude and longitude for the
	 *         input address.
	 */
	GeoLocationResult getLocation(CisLocationRequest request);
}
