/*
 * Exercises the geolocation resource on the embedded web application through two service ids:
 * test, answered by a mock, and geolocation, answered from stored location data. geolocate wraps
 * the addresses in one request to the chosen service id. latitudes collects the located addresses
 * of a successful call by zip code, so tests can look up each answer.
 */
package com.calvitro.cis.web.resource.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.geolocation.exception.GeolocationServiceExceptionCodes;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.ErrorsDto;
import com.calvitro.cis.web.CisWebApp;
import com.sun.jersey.api.client.ClientResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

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
		// HEAD on ping only checks that the service answers.
		assertEquals(200, CisWebApp.call("geolocation/test/ping").head().getStatus());
	}

	@Test
	public void geolocationOnMockLocatesFirstAddress() {
		final ClientResponse response = geolocate("test", address("10115", "DE", null), address("75001", "FR", null));

		assertEquals(201, response.getStatus());
		final GeoLocationResult result = response.getEntity(GeoLocationResult.class);
		assertEquals("test", result.getVendorId());
		// The client reference comes back from the header that CisWebApp.call sets.
		assertEquals("ref-1", result.getClientRefId());
		// Of two addresses, the mock locates only the first, with a zero latitude in five
		// decimals.
		assertEquals(1, result.getGeoLocations().size());
		assertEquals("10115", result.getGeoLocations().get(0).getZipCode());
		assertEquals("0.00000", result.getGeoLocations().get(0).getLatitude());
	}

	/**
	 * @return the latitude of each located address by its zip code
	 */
	private static Map<String, String> latitudes(final CisAddress... addresses) {
		final ClientResponse response = geolocate("geolocation", addresses);
		assertEquals(201, response.getStatus());
		final Map<String, String> latitudes = new HashMap<>();
		// Keys are the zip codes as returned, so looking up the sent form shows that the sent form
		// is echoed back; two addresses with one zip code would leave only the later latitude.
		for (final CisAddress located : response.getEntity(GeoLocationResult.class).getGeoLocations()) {
			latitudes.put(located.getZipCode(), located.getLatitude());
		}
		return latitudes;
	}

	@Test
	public void geolocationFromStoredData() {
		// One address per country, with a city given only for France.
		final Map<String, String> latitudes = latitudes(address("94103", "US", null), address("M5V 3L9", "CA", null),
				address("75001", "FR", "Paris"), address("10115", "DE", null));

		assertEquals("37.7725", latitudes.get("94103"));
		assertEquals("43.6426", latitudes.get("M5V 3L9"));
		assertEquals("48.8625", latitudes.get("75001"));
		assertEquals("52.5323", latitudes.get("10115"));
	}

	@Test
	public void countryQueriesFindStoredFormsAndNarrowByCity() {
		// The zip codes are sent in forms other than the stored ones, a plus-four US code and a
		// Canadian code without its space, and the city narrows the French matches.
		final Map<String, String> latitudes = latitudes(address("10001-1234", "US", null), address("K1A0B1", "CA", null),
				address("78150", "FR", "Rocquencourt"), address("99999", "US", null), address("75001", "FR", "Lyon"));

		assertEquals("40.7506", latitudes.get("10001-1234"));
		assertEquals("45.4215", latitudes.get("K1A0B1"));
		assertEquals("48.8381", latitudes.get("78150"));
		// 99999 has no stored entry; 75001 with Lyon finds nothing, though 75001 with Paris was
		// located above, so the city narrows the match.
		assertNull(latitudes.get("99999"));
		assertNull(latitudes.get("75001"));
	}

	@Test
	public void missingZipCodeOrCountryIsPreconditionFailure() {
		// Each missing field gets 412 with its own service error code, and the zip code and
		// country checks are tested one at a time.
		final ClientResponse noZip = geolocate("geolocation", address(null, "US", null));
		assertEquals(412, noZip.getStatus());
		assertEquals(String.valueOf(GeolocationServiceExceptionCodes.ZIPCODE_NOT_SPECIFIED.getCode()),
				noZip.getEntity(ErrorsDto.class).getErrors().get(0).getCode());
		final ClientResponse noCountry = geolocate("geolocation", address("10001", null, null));
		assertEquals(412, noCountry.getStatus());
		assertEquals(String.valueOf(GeolocationServiceExceptionCodes.COUNTRY_NOT_SPECIFIED.getCode()),
				noCountry.getEntity(ErrorsDto.class).getErrors().get(0).getCode());
	}
}
