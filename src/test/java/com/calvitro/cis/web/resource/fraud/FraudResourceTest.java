/*
 * Drives the fraud resource through scoring, status updates and a dated report on the embedded web
 * application. score posts a transaction billed to one fixed zip code and returns the scored
 * result. update posts a status change in XML or plain text and checks the Content-Location. Each
 * test uses its own order ids so that results from other tests do not mix in.
 */
package com.calvitro.cis.web.resource.fraud;

import static org.junit.Assert.assertEquals;

import com.calvitro.cis.api.fraud.model.CisFraudReportRequest;
import com.calvitro.cis.api.fraud.model.CisFraudReportResult;
import com.calvitro.cis.api.fraud.model.CisFraudTransaction;
import com.calvitro.cis.api.fraud.model.CisFraudTransactionResult;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.web.CisWebApp;
import com.sun.jersey.api.client.ClientResponse;

import java.math.BigDecimal;
import java.util.Date;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.xml.bind.DatatypeConverter;

import org.junit.Test;

public class FraudResourceTest {

	static CisAddress address(final String zipCode) {
		final CisAddress address = new CisAddress();
		address.setZipCode(zipCode);
		address.setCountry("DE");
		return address;
	}

	static Date date(final String date) {
		// Midnight UTC of the given day, so report bounds compare by whole days whatever the local
		// zone.
		return DatatypeConverter.parseDateTime(date + "T00:00:00Z").getTime();
	}

	/** Scores a transaction billed to 10115 and shipped to the zip code given. */
	static CisFraudTransactionResult score(final String orderId, final String orderDate, final String amount,
			final String shippingZipCode) {
		final CisFraudTransaction transaction = new CisFraudTransaction();
		transaction.setOrderId(orderId);
		// A null date leaves the order date unset.
		transaction.setOrderDate(orderDate == null ? null : date(orderDate));
		transaction.setAmount(new BigDecimal(amount));
		transaction.setBillingAddress(address("10115"));
		transaction.setShippingAddress(address(shippingZipCode));
		final ClientResponse response = CisWebApp.call("fraud/fraud/fraudresults/").type(MediaType.APPLICATION_XML)
				.post(ClientResponse.class, transaction);
		assertEquals(201, response.getStatus());
		return response.getEntity(CisFraudTransactionResult.class);
	}

	static CisFraudTransactionResult update(final MediaType type, final String body) {
		final ClientResponse response = CisWebApp.call("fraud/fraud/statusupdates/").type(type)
				.accept(MediaType.APPLICATION_XML).post(ClientResponse.class, body);
		assertEquals(201, response.getStatus());
		final CisFraudTransactionResult result = response.getEntity(CisFraudTransactionResult.class);
		// The update answers with the scored transaction's id, so the Content-Location names the
		// original transaction rather than a new one.
		assertEquals(CisWebApp.baseUri() + "fraud/fraud/statusupdates/" + result.getId() + "/",
				response.getHeaders().getFirst(HttpHeaders.CONTENT_LOCATION));
		return result;
	}

	@Test
	public void scoreByAmountAndAddresses() {
		final CisFraudTransactionResult result = score("score-1", null, "120.00", "10115");
		assertEquals("fraud", result.getVendorId());
		// Billing and shipping zip codes match, so 12 is the amount part alone.
		assertEquals(Integer.valueOf(12), result.getScore());
		assertEquals(CisDecision.ACCEPT, result.getDecision());

		// the same amount shipped elsewhere scores 50 more; the amount part stops at 50
		final CisFraudTransactionResult shippedElsewhere = score("score-2", null, "120.00", "75001");
		assertEquals(Integer.valueOf(62), shippedElsewhere.getScore());
		assertEquals(CisDecision.REVIEW, shippedElsewhere.getDecision());
		// The capped 50 of the amount part plus 50 for the other shipping zip code gives 100.
		assertEquals(Integer.valueOf(100), score("score-3", null, "9000", "75001").getScore());
		// Decisions follow the score: 12 accepts, 62 goes to review, and 300 shipped elsewhere is
		// rejected.
		assertEquals(CisDecision.REJECT, score("score-4", null, "300", "75001").getDecision());
	}

	@Test
	public void statusUpdateAsXmlAndAsText() {
		final String id = score("status-1", null, "10", "10115").getId();

		CisFraudTransactionResult result = update(MediaType.APPLICATION_XML_TYPE,
				"<statusUpdate><orderId>status-1</orderId><status>SHIPPED</status></statusUpdate>");
		assertEquals(CisDecision.ACCEPT, result.getDecision());
		assertEquals(id, result.getId());
		assertEquals("SHIPPED", result.getStatus());

		// Plain text carries the same fields as key=value lines.
		result = update(MediaType.TEXT_PLAIN_TYPE, "orderId=status-1\nstatus=RETURNED");
		assertEquals(CisDecision.ACCEPT, result.getDecision());
		assertEquals("RETURNED", result.getStatus());

		// An unknown order id still gets 201, with a REJECT decision instead of an error.
		assertEquals(CisDecision.REJECT, update(MediaType.TEXT_PLAIN_TYPE, "orderId=unknown\nstatus=SHIPPED").getDecision());
	}

	@Test
	public void reportHoldsOnlyItsPeriod() {
		// Transactions dated the day before and the day after the period bound it on both sides.
		score("report-before", "2001-01-31", "10", "10115");
		final String id = score("report-in", "2001-02-01", "10", "10115").getId();
		score("report-after", "2001-03-01", "10", "10115");
		update(MediaType.TEXT_PLAIN_TYPE, "orderId=report-in\nstatus=SHIPPED");

		final CisFraudReportRequest request = new CisFraudReportRequest();
		request.setFromDate(date("2001-02-01"));
		request.setToDate(date("2001-02-28"));
		final ClientResponse response = CisWebApp.call("fraud/fraud/fraudreports/").type(MediaType.APPLICATION_XML)
				.post(ClientResponse.class, request);

		assertEquals(201, response.getStatus());
		final CisFraudReportResult report = response.getEntity(CisFraudReportResult.class);
		// Only the transaction dated on the period's first day falls between the bounds, and it
		// carries the status set before the report.
		assertEquals(1, report.getTransactions().size());
		assertEquals(id, report.getTransactions().get(0).getId());
		assertEquals("SHIPPED", report.getTransactions().get(0).getStatus());
	}
}
