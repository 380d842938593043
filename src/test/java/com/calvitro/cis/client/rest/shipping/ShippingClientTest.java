/*
 * Tests the shipping client: the real one creates a shipment as tenant demo and downloads its
 * label, and the mock one serves a label from its fixture.
 */
package com.calvitro.cis.client.rest.shipping;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.shipping.model.CisShipment;
import com.calvitro.cis.client.rest.common.CisClients;
import com.calvitro.commons.client.RestResponse;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ShippingClientTest {

	@Test
	public void clientCreatesShipmentAndDownloadsItsLabel() {
		final ShippingClient client = CisClients.bean("shippingClient", ShippingClient.class);
		final CisShipment shipment = new CisShipment();
		final CisOrder order = new CisOrder();
		order.setCode("S-1");
		shipment.setOrder(order);
		final CisAddress address = new CisAddress();
		address.setZipCode("75001");
		address.setCountry("FR");
		address.setCity("Paris");
		shipment.setAddress(address);

		// All calls run inside one tenant context, and the label text is returned out of it for
		// the checks below.
		final String label = CisClients.asTenant("demo", () -> {
			assertEquals(200, client.ping("ref-1").getStatusCode());
			final RestResponse<CisShipment> created = client.createShipment("ref-1", shipment);
			assertEquals(201, created.getStatusCode());
			// The label link comes from the first label of the created shipment.
			final URI href = URI.create(created.getResult().getLabels().get(0).getHref());
			return new String(client.getLabel("ref-1", href).getResult(), StandardCharsets.UTF_8);
		});

		// These checks tie the downloaded label to this shipment's own order code and address.
		assertThat(label, containsString("Order S-1"));
		assertThat(label, containsString("75001 FR"));
	}

	@Test
	public void mockClientServesTheFixtureLabel() {
		final ShippingClient client = CisClients.bean("shippingMockClient", ShippingClient.class);

		// The mock is expected to answer with a label naming order 123, the last segment of this
		// URI.
		final RestResponse<byte[]> label = client.getLabel("ref-1", URI.create("shipping/shipping/shipments/labels/123"));

		assertThat(new String(label.getResult(), StandardCharsets.UTF_8), containsString("Order 123"));
	}
}
