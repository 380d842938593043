/*
 * Drives the tax web resource through CisWebApp. send posts an XML order with the given code and
 * line amounts under tax/tax/, and status returns only the HTTP status of a bodyless request.
 * assertTaxed expects a 201 reply with one tax line per amount, each taxed at the demo tenant's
 * rate from cis-tenants.properties. The tests cover quotes, posts and invoices, plus a posted
 * document's existence check, adjustment and deletion.
 */
package com.calvitro.cis.web.resource.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvitro.cis.api.model.CisLineItem;
import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.tax.model.CisTaxDoc;
import com.calvitro.cis.web.CisWebApp;
import com.sun.jersey.api.client.ClientResponse;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.core.MediaType;

import org.junit.Test;

public class TaxResourceTest {

	static ClientResponse send(final String path, final String code, final String... amounts) {
		final CisOrder order = new CisOrder();
		order.setCode(code);
		final List<CisLineItem> lines = new ArrayList<>();
		for (final String amount : amounts) {
			lines.add(new CisLineItem(new BigDecimal(amount), null));
		}
		order.setLines(lines);
		return CisWebApp.call("tax/tax/" + path).type(MediaType.APPLICATION_XML).post(ClientResponse.class, order);
	}

	static int status(final String method, final String path) {
		return CisWebApp.call("tax/tax/" + path).method(method, ClientResponse.class).getStatus();
	}

	/**
	 * Each line's tax is its amount at the rate configured for tenant demo.
	 */
	static void assertTaxed(final ClientResponse response, final String... amounts) throws Exception {
		final Properties tenants = new Properties();
		try (InputStream in = TaxResourceTest.class.getResourceAsStream("/cis-tenants.properties")) {
			tenants.load(in);
		}
		final BigDecimal rate = new BigDecimal(tenants.getProperty("demo.tax.rate"));
		assertEquals(201, response.getStatus());
		final List<CisLineItem> lines = response.getEntity(CisTaxDoc.class).getLines();
		assertEquals(amounts.length, lines.size());
		for (int i = 0; i < amounts.length; i++) {
			// BigDecimal.equals also compares scale, and multiply adds the scales, so the
			// service's tax must keep the same scale as this product.
			assertEquals(new BigDecimal(amounts[i]).multiply(rate), lines.get(i).getTax());
		}
	}

	@Test
	public void quotePostAndInvoiceTaxEachLine() throws Exception {
		for (final String kind : new String[] { "quotes", "posts", "invoices" }) {
			final ClientResponse response = send(kind + "/", "T1-" + kind, "100.00", "25.50");
			assertTrue(response.getLocation().toString().endsWith("/tax/tax/" + kind + "/T1-" + kind + "/"));
			assertTaxed(response, "100.00", "25.50");
		}
		// T1-posts was already posted in the loop, so posting that code again gives 409.
		assertEquals(409, send("posts/", "T1-posts", "1.00").getStatus());
	}

	@Test
	public void postedDocumentExistsIsAdjustedAndCancelled() throws Exception {
		assertEquals(201, send("posts/", "T2", "10.00").getStatus());
		assertEquals(204, status("HEAD", "posts/T2"));
		assertTaxed(send("posts/T2/adjustments/", "T2", "40.00", "2.50"), "40.00", "2.50");
		assertEquals(204, status("DELETE", "posts/T2"));

		// Once deleted, the document is unknown to HEAD, a second DELETE and a new adjustment
		// alike.
		assertEquals(404, status("HEAD", "posts/T2"));
		assertEquals(404, status("DELETE", "posts/T2"));
		assertEquals(404, send("posts/T2/adjustments/", "T2", "1.00").getStatus());
	}
}
