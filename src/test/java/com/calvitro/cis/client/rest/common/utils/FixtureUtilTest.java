/*
 * Checks the fixture helper from the shared client context: a fixture file is read into a result
 * object, and a path with no file behind it is rejected with IllegalArgumentException.
 */
package com.calvitro.cis.client.rest.common.utils;

import static org.junit.Assert.assertEquals;

import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.client.rest.common.CisClients;

import org.junit.Test;

public class FixtureUtilTest {

	private final FixtureUtil fixtureUtil = CisClients.bean("fixtureUtil", FixtureUtil.class);

	@Test
	public void readsFixtureIntoResult() {
		final GeoLocationResult result = fixtureUtil.getResponseResult("/fixtures/geolocationResult.xml");

		assertEquals("fixture-1", result.getId());
		assertEquals(CisDecision.ACCEPT, result.getDecision());
		assertEquals("52.5323", result.getGeoLocations().get(0).getLatitude());
	}

	@Test(expected = IllegalArgumentException.class)
	public void missingFixtureIsRefused() {
		// No file exists at this path, so the call must throw.
		fixtureUtil.getRequest("/fixtures/none.xml");
	}
}
