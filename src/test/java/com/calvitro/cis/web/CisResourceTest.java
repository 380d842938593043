/*
 * Checks that the status resource answers a plain GET, sent without the tenant and
 * client-reference headers, with 200 and the running-version banner.
 */
package com.calvitro.cis.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jersey.api.client.ClientResponse;

import org.junit.Test;

public class CisResourceTest {

	@Test
	public void statusNeedsNoHeaders() {
		final ClientResponse response = CisWebApp.resource("status").get(ClientResponse.class);

		assertEquals(200, response.getStatus());
		assertTrue(response.getEntity(String.class).startsWith("CIS web service Running Version: "));
	}
}
