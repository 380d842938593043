/*
 * Tests the geolocation client three ways. The real client calls the running service as tenant
 * demo. The same call as an unknown tenant must surface as ServiceNotAuthorizedException. The mock
 * client must answer only after a delay and return a fixed location.
 */
package com.calvitro.cis.client.rest.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvitro.cis.api.exception.ServiceNotAuthorizedException;
import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.client.rest.common.CisClients;
import com.calvitro.commons.client.RestResponse;

import java.util.Collections;

import org.junit.Test;

public class GeolocationClientTest {

	/**
	 * Builds a request holding one German address, with only its zip code and country set.
	 */
	private static CisLocationRequest request(final String zipCode) {
		final CisAddress address = new CisAddress();
		address.setZipCode(zipCode);
		address.setCountry("DE");
		final CisLocationRequest request = new CisLocationRequest();
		request.setAddresses(Collections.singletonList(address));
		return request;
	}

	@Test
	public void clientCallsTheService() {
		final GeolocationClient client = CisClients.bean("geolocationClient", GeolocationClient.class);

		assertEquals(200, CisClients.asTenant("demo", () -> client.ping("ref-1")).getStatusCode());
		final RestResponse<GeoLocationResult> response = CisClients.asTenant("demo", () -> client.getGeolocation("ref-1",
				request("10115")));
		// A created geolocation answers 201, whereas the ping above answers 200.
		assertEquals(201, response.getStatusCode());
		assertEquals("ref-1", response.getResult().getClientRefId());
		assertEquals("10115", response.getResult().getGeoLocations().get(0).getZipCode());
	}

	@Test(expected = ServiceNotAuthorizedException.class)
	public void errorResponseIsRaisedAsItsMappedException() {
		final GeolocationClient client = CisClients.bean("geolocationClient", GeolocationClient.class);
		// Tenant unknown is expected to be refused, and the client raises that refusal as its
		// mapped exception.
		CisClients.asTenant("unknown", () -> client.getGeolocation("ref-1", request("10115")));
	}

	@Test
	public void mockClientAnswersFromTheServiceAfterTheDelay() {
		final GeolocationClient client = CisClients.bean("geolocationMockClient", GeolocationClient.class);
		final long start = System.nanoTime();

		final RestResponse<GeoLocationResult> response = client.getGeolocation("ref-1", request("75001"));

		// Dividing the elapsed nanoseconds by 1,000,000 gives milliseconds; the mock must take at
		// least 50 of them.
		assertTrue((System.nanoTime() - start) / 1000000 >= 50);
		assertEquals("75001", response.getResult().getGeoLocations().get(0).getZipCode());
		// The mock returns a fixed relative URI as its location, not one from the running service.
		assertEquals("geolocation/test/geolocation/", response.getLocation().toString());
	}
}
