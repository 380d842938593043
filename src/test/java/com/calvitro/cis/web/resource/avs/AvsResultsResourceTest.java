/*
 * Posts addresses to the address verification resource and checks the result for a complete
 * address and for one without a street. Both requests come back 201; only the decision and the
 * address in the result differ.
 */
package com.calvitro.cis.web.resource.avs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvitro.cis.api.avs.model.AvsResult;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.web.CisWebApp;
import com.sun.jersey.api.client.ClientResponse;

import javax.ws.rs.core.MediaType;

import org.junit.Test;

public class AvsResultsResourceTest {

	static ClientResponse verify(final String street) {
		final CisAddress address = new CisAddress();
		address.setStreet(street);
		address.setCity("New York");
		address.setZipCode("10001");
		address.setState("US-NY");
		// State and country are sent in long forms so that the accepted result can show them
		// standardized.
		address.setCountry("United States");
		return CisWebApp.call("avs/avs/results/").type(MediaType.APPLICATION_XML).post(ClientResponse.class, address);
	}

	@Test
	public void completeAddressIsAcceptedInStandardForm() {
		final ClientResponse response = verify("1 Main Street");

		assertEquals(201, response.getStatus());
		final AvsResult result = response.getEntity(AvsResult.class);
		assertEquals(CisDecision.ACCEPT, result.getDecision());
		// US-NY is cut to NY and the country name becomes its code, while the street is returned
		// unchanged.
		assertEquals("NY", result.getAddress().getState());
		assertEquals("US", result.getAddress().getCountry());
		assertEquals("1 Main Street", result.getAddress().getStreet());
		// The result's own id appears in the Location, under an extra avs segment.
		assertEquals(CisWebApp.baseUri() + "avs/avs/results/avs/" + result.getId() + "/", response.getLocation().toString());
	}

	@Test
	public void addressWithoutStreetIsRejected() {
		final ClientResponse response = verify(null);

		assertEquals(201, response.getStatus());
		final AvsResult result = response.getEntity(AvsResult.class);
		assertEquals(CisDecision.REJECT, result.getDecision());
		assertNull(result.getAddress());
	}
}
