package com.calvitro.cis.web.resource.geolocation;

import static org.junit.Assert.assertEquals;

import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.web.CisWebApp;
import com.sun.jersey.api.client.ClientResponse;

import java.util.Arrays;

import javax.ws.rs.core.MediaType;

import org.junit.Test;

public class GeolocationResourceTest {

	static CisAddress address(final String zipCode, final String country, final String city) {
		final CisAddress address = new CisAddress();
		address.setZipCode(zipCode);
		address.setCountry(country);
		address.setCity(city);
		return address;
	}

	static ClientResponse geolocate(final String serviceId, final CisAddress... addresses) {
		final CisLocationRequest request = new CisLocationRequest();
		request.setAddresses(Arrays.asList(addresses));
		return CisWebApp.call("geolocation/" + serviceId + "/geolocation/").type(MediaType.APPLICATION_XML)
				.post(ClientResponse.class, request);
	}

	@Test
	public void pingOnMock() {
		assertEquals(200, CisWebApp.call("geolocation/test/ping").head().getStatus());
	}

	@Test
	public void geolocationOnMockLocatesFirstAddress() {
		final ClientResponse response = geolocate("test", address("10115", "DE", null), address("75001", "FR", null));

		assertEquals(201, response.getStatus());
		final GeoLocationResult result = response.getEntity(GeoLocationResult.class);
		assertEquals("test", result.getVendorId());
		assertEquals("ref-1", result.getClientRefId());
		assertEquals(1, result.getGeoLocations().size());
		assertEquals("10115", result.getGeoLocations().get(0).getZipCode());
		assertEquals("0.00000", result.getGeoLocations().get(0).getLatitude());
	}
}
