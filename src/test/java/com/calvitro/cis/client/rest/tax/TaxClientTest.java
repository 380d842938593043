/*
 * Tests the tax client: the real one runs a tax document through its life cycle as tenant demo,
 * and the mock one quotes only after a delay.
 */
package com.calvitro.cis.client.rest.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvitro.cis.api.exception.NotFoundException;
import com.calvitro.cis.api.model.CisLineItem;
import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.tax.model.CisTaxDoc;
import com.calvitro.cis.client.rest.common.CisClients;
import com.calvitro.commons.client.RestResponse;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Collections;

import org.junit.Test;

public class TaxClientTest {

	/**
	 * Builds an order with one line of the given amount, passing null as the line item's second
	 * argument.
	 */
	private static CisOrder order(final String code, final String amount) {
		final CisOrder order = new CisOrder();
		order.setCode(code);
		order.setLines(Collections.singletonList(new CisLineItem(new BigDecimal(amount), null)));
		return order;
	}

	@Test
	public void clientPostsAdjustsAndCancelsADocument() {
		final TaxClient client = CisClients.bean("taxClient", TaxClient.class);
		CisClients.asTenant("demo", () -> {
			assertEquals(200, client.ping("ref-1").getStatusCode());
			// compareTo ignores scale, so 19 and 19.00 count as equal where equals would not; a
			// quote on 100 must give a tax of 19, a rate of 19%.
			assertEquals(0, new BigDecimal("19").compareTo(client.quote("ref-1", order("C-1", "100")).getResult().getLines().get(0)
					.getTax()));
			final URI document = client.post("ref-1", order("C-1", "100")).getLocation();
			// A kept document answers exists with 204 and no body.
			assertEquals(204, client.exists("ref-1", document).getStatusCode());
			final RestResponse<CisTaxDoc> adjusted = client.adjust("ref-1", document, order("C-1", "200"));
			// Adjusting the amount to 200 must give 38, the same 19% applied to the new amount.
			assertEquals(0, new BigDecimal("38").compareTo(adjusted.getResult().getLines().get(0).getTax()));
			assertEquals(204, client.cancel("ref-1", document).getStatusCode());
			// After cancel, exists must raise NotFoundException; if the call returns normally, the
			// AssertionError fails the test.
			try {
				client.exists("ref-1", document);
				throw new AssertionError("a cancelled document exists");
			} catch (final NotFoundException expected) {
				return null;
			}
		});
	}

	@Test
	public void mockClientTaxesFromTheServiceAfterTheDelay() {
		final TaxClient client = CisClients.bean("taxMockClient", TaxClient.class);
		final long start = System.nanoTime();

		final RestResponse<CisTaxDoc> response = client.quote("ref-1", order("M-1", "10"));

		assertTrue((System.nanoTime() - start) / 1000000 >= 50);
		// 10 at the same 19% gives 1.9.
		assertEquals(0, new BigDecimal("1.9").compareTo(response.getResult().getLines().get(0).getTax()));
		assertEquals("tax/tax/quotes/", response.getLocation().toString());
	}
}
