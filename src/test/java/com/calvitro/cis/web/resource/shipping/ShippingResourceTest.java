/*
 * Creates shipments through the shipping resource and follows the label links it returns.
 * createShipment posts an order code and an address with a fixed zip code and country in a chosen
 * city, so the text of a label can be checked for the values sent.
 */
package com.calvitro.cis.web.resource.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.shipping.model.CisShipment;
import com.calvitro.cis.web.CisWebApp;
import com.sun.jersey.api.client.ClientResponse;

import javax.ws.rs.core.MediaType;

import org.junit.Test;

public class ShippingResourceTest {

	static ClientResponse createShipment(final String orderCode, final String city) {
		final CisShipment shipment = new CisShipment();
		shipment.setOrder(new CisOrder());
		shipment.getOrder().setCode(orderCode);
		shipment.setAddress(new CisAddress());
		shipment.getAddress().setZipCode("10115");
		shipment.getAddress().setCountry("DE");
		shipment.getAddress().setCity(city);
		return CisWebApp.call("shipping/shipping/shipments").type(MediaType.APPLICATION_XML).post(ClientResponse.class, shipment);
	}

	@Test
	public void createShipmentGivesLabelLinks() {
		final ClientResponse response = createShipment("S-1", "Berlin");

		assertEquals(201, response.getStatus());
		final CisShipment result = response.getEntity(CisShipment.class);
		assertEquals(1, result.getLabels().size());
		// Each label link is the shipment's Location plus labels/ and the label id, so the
		// Location has to end with a slash.
		assertEquals(response.getLocation() + "labels/" + result.getLabels().get(0).getId(), result.getLabels().get(0).getHref());
	}

	@Test
	public void labelDownloadedThroughHrefHoldsTheShipmentsAddress() {
		final String href = createShipment("S-2", "Hamburg").getEntity(CisShipment.class).getLabels().get(0).getHref();

		// The href is absolute; cutting the base URI off lets call send it with the tenant
		// headers.
		final ClientResponse label = CisWebApp.call(href.substring(CisWebApp.baseUri().length())).get(ClientResponse.class);
		assertEquals(200, label.getStatus());
		assertEquals(MediaType.TEXT_PLAIN_TYPE, label.getType());
		final String text = label.getEntity(String.class);
		// The label is plain text holding the order code, the city, and the zip code followed by
		// the country.
		assertTrue(text, text.contains("S-2") && text.contains("Hamburg") && text.contains("10115 DE"));
	}
}
