/*
 * Walks the payment resource under the psp service id through authorization, capture, refund,
 * reverse and reauthorization, grouped and session flows, stored profiles, and refusals of unknown
 * ids. Each step posts to a path built from the Location of the step before it, made relative by
 * created. The tests therefore also check that the returned Locations lead to their follow-up
 * resources.
 */
package com.calvitro.cis.web.resource.payment;

import static org.junit.Assert.assertEquals;

import com.calvitro.cis.api.payment.model.CisPaymentTransactionResult;
import com.calvitro.cis.web.CisWebApp;
import com.sun.jersey.api.client.ClientResponse;

import javax.ws.rs.core.MediaType;

import org.junit.Test;

public class PaymentResourceTest {

	private static final String PSP = "psp/payment/";

	static ClientResponse post(final String path, final String root, final String content) {
		// Every body carries the same amount and currency, and content is inserted after them
		// inside the root element.
		return CisWebApp.call(path).type(MediaType.APPLICATION_XML).post(ClientResponse.class,
				"<" + root + "><amount>10.50</amount><currency>EUR</currency>" + content + "</" + root + ">");
	}

	/**
	 * @return the Location of a 201 response, relative to the web application
	 */
	static String created(final ClientResponse response) {
		assertEquals(201, response.getStatus());
		// Cutting the base URI off leaves a path that call can take again; it keeps its trailing
		// slash, so appending a segment name forms the next resource.
		return response.getLocation().toString().substring(CisWebApp.baseUri().length());
	}

	static String id(final ClientResponse response) {
		return response.getEntity(CisPaymentTransactionResult.class).getId();
	}

	@Test
	public void hpfUrlComesFromTheTenantConfiguration() {
		final ClientResponse response = CisWebApp.call(PSP + "hpfurl").head();

		// HEAD on hpfurl returns no body, and the hosted form address taken from the tenant
		// configuration comes in the Location.
		assertEquals(204, response.getStatus());
		assertEquals("https://hpf.payment.example/pay", response.getLocation().toString());
		assertEquals(200, CisWebApp.call(PSP + "ping").head().getStatus());
	}

	@Test
	public void authorizeCaptureRefundReverseReauthorize() {
		final ClientResponse authorized = CisWebApp.call(PSP + "authorizations/").type(MediaType.APPLICATION_XML).post(ClientResponse.class,
				"<externalPaymentRequest><parameters><entry><key>clientAuthorizationId</key><value>order-1</value></entry></parameters></externalPaymentRequest>");
		final String authorization = created(authorized);
		// The order id comes from the clientAuthorizationId parameter and sits before the
		// transaction id in the path.
		assertEquals(PSP + "authorizations/order-1/" + id(authorized) + "/", authorization);

		final ClientResponse captured = post(authorization + "captures", "paymentRequest", "");
		final String capture = created(captured);
		assertEquals(authorization + "captures/" + id(captured) + "/", capture);
		created(post(capture + "refunds", "paymentRequest", ""));
		created(post(authorization + "reverses", "paymentRequest", ""));

		final ClientResponse reauthorized = post(authorization + "reauthorizations", "paymentAuthorization", "");
		// Reauthorizing yields a new authorization under the same order id, not a path below the
		// old one.
		assertEquals(PSP + "authorizations/order-1/" + id(reauthorized) + "/", created(reauthorized));
	}

	@Test
	public void groupFlowOnBothMounts() {
		// The same group flow runs on the authorizationsgroups mount and on the authorizations
		// mount of payment sessions.
		for (final String groups : new String[] { PSP + "authorizationsgroups/", PSP + "paymentsessions/authorizations/" }) {
			final String group = created(post(groups, "tokenizedPaymentAuthorization", ""));
			final String authorization = created(post(group + "authorizations", "tokenizedPaymentAuthorization", ""));
			final String capture = created(post(authorization + "captures", "tokenizedPaymentCapture", ""));
			created(post(capture + "refunds", "tokenizedPaymentRefund", ""));
			created(post(authorization + "reverses", "tokenizedPaymentReverse", ""));
			created(post(group + "reverses", "tokenizedPaymentReverse", ""));
		}
	}

	@Test
	public void profileAuthorizesUntilDeleted() {
		final String profile = created(CisWebApp.call(PSP + "profiles/").type(MediaType.APPLICATION_XML)
				.post(ClientResponse.class, "<externalPaymentRequest/>"));
		// The profile is created empty, then given card details by a PUT to its own Location.
		assertEquals(200, CisWebApp.call(profile).type(MediaType.APPLICATION_XML).put(ClientResponse.class,
				"<paymentProfileRequest><creditCard><ccNumber>4111111111111111</ccNumber><cv2Number>123</cv2Number></creditCard></paymentProfileRequest>")
				.getStatus());

		final ClientResponse authorized = post(profile + "authorizations/", "paymentAuthorization", "<clientAuthorizationId>order-2</clientAuthorizationId>");
		// Authorizing through a profile returns the Location of a plain authorization for the
		// order named in the request.
		assertEquals(PSP + "authorizations/order-2/" + id(authorized) + "/", created(authorized));

		assertEquals(204, CisWebApp.call(profile).delete(ClientResponse.class).getStatus());
		// After deletion the profile is gone: a second delete and a further authorization are both
		// refused with 403.
		assertEquals(403, CisWebApp.call(profile).delete(ClientResponse.class).getStatus());
		assertEquals(403, post(profile + "authorizations/", "paymentAuthorization", "<clientAuthorizationId>order-2</clientAuthorizationId>").getStatus());
	}

	@Test
	public void paymentSession() {
		final ClientResponse response = post(PSP + "paymentsessions/", "paymentSessionInitRequest", "");

		assertEquals(PSP + "paymentsessions/" + id(response) + "/", created(response));
	}

	@Test
	public void unknownTransactionIdsAreRefused() {
		final String unknown = PSP + "authorizations/order-1/unknown/";

		// Unknown authorization, capture and group ids are refused with 403 for each kind of
		// follow-up.
		assertEquals(403, post(unknown + "captures", "paymentRequest", "").getStatus());
		assertEquals(403, post(unknown + "captures/unknown/refunds", "paymentRequest", "").getStatus());
		assertEquals(403, post(unknown + "reauthorizations", "paymentAuthorization", "").getStatus());
		assertEquals(403, post(PSP + "authorizationsgroups/unknown/authorizations", "tokenizedPaymentAuthorization", "").getStatus());
	}
}
