/*
 * Answers geolocation requests with fixed data and no outside calls: getLocation copies the zip
 * code of the first requested address into a single location at zero latitude and longitude, and
 * testConnection always reports acceptance.
 */
package com.calvitro.cis.api.geolocation.service;

import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Mock geolocation service returning a fixed location for the zip code of the
 * first requested address.
 *
 */
public class GeolocationServiceMockImpl implements GeolocationService {

	@Override
	public CisServiceType getType() {
		return CisServiceType.GEOLOCATION;
	}

	@Override
	public String getId() {
		return "test";
	}

	@Override
	public GeoLocationResult getLocation(final CisLocationRequest request) {
		final GeoLocationResult result = new GeoLocationResult();

		final List<CisAddress> locations = new ArrayList<>();
		final CisAddress location = new CisAddress();
		// Only the first address is read and any others are ignored; a null address list or an
		// empty one makes this line throw instead of returning a result.
		location.setZipCode(request.getAddresses().get(0).getZipCode());
		location.setLatitude("0.00000");
		location.setLongitude("0.00000");
		locations.add(location);
		result.setGeoLocations(locations);
		return result;
	}

	@Override
	public CisResult testConnection() {
		// Builds an accepting result on every call, since nothing external is checked.
		return new CisResult(CisDecision.ACCEPT);
	}
}
