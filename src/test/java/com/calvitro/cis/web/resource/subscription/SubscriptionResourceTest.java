/*
 * Exercises the subscription resource under the sub service id: accounts, payment methods,
 * subscriptions and their state changes, legacy routes, pay-now billing, web sessions and usage.
 * The helpers chain: account creates a profile and returns its id, paymentMethod stores a card
 * type under a merchant id for that account, and order fills any create-request subtype with
 * account, payment method, product, amount and currency. Each test makes its own account, and
 * later calls read back earlier results, so a test checks both the answer and what the server
 * keeps.
 */
package com.calvitro.cis.web.resource.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvitro.cis.api.subscription.model.CisChangePaymentMethodRequest;
import com.calvitro.cis.api.subscription.model.CisCustomerUsageRequest;
import com.calvitro.cis.api.subscription.model.CisCustomerUsageResult;
import com.calvitro.cis.api.subscription.model.CisFileStreamResult;
import com.calvitro.cis.api.subscription.model.CisPaymentMethodResult;
import com.calvitro.cis.api.subscription.model.CisPaymentMethodUpdateRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionBillingActivityList;
import com.calvitro.cis.api.subscription.model.CisSubscriptionCancelSubscriptionRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionChangeStateRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionCreateRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionData;
import com.calvitro.cis.api.subscription.model.CisSubscriptionOrderPostRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionPayNowRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionProfileRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionProfileResult;
import com.calvitro.cis.api.subscription.model.CisSubscriptionReplacePaymentMethodRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionSessionFinalizeRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionSessionInitRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionTransactionResult;
import com.calvitro.cis.api.subscription.model.CisSubscriptionUpdateRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionUpgradeRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionUpgradeResult;
import com.calvitro.cis.web.CisWebApp;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.MediaType;

import org.junit.Test;

public class SubscriptionResourceTest {

	static WebResource.Builder sub(final String path) {
		// Every call goes to the sub service id with an XML body type and the tenant headers.
		return CisWebApp.call("sub/subscription/" + path).type(MediaType.APPLICATION_XML);
	}

	static String account(final String email) {
		final CisSubscriptionProfileRequest request = new CisSubscriptionProfileRequest();
		request.setEmail(email);
		// The profile is posted and the result read in one step, returning only the new account
		// id.
		return sub("accounts").post(CisSubscriptionProfileResult.class, request).getId();
	}

	static ClientResponse paymentMethod(final String account, final String paymentMethodId) {
		final CisPaymentMethodUpdateRequest request = new CisPaymentMethodUpdateRequest();
		request.setProfileId(account);
		request.setCardType("VISA");
		// The merchant payment method id is part of the path, and the request names the owning
		// account.
		return sub("paymentmethods/" + paymentMethodId).put(ClientResponse.class, request);
	}

	/**
	 * Typed by the request it is given, so subtypes such as the order-post and session-init
	 * requests come back as themselves after the shared fields are set.
	 */
	static <T extends CisSubscriptionCreateRequest> T order(final T request, final String account,
			final String paymentMethodId, final String amount) {
		request.setProfileId(account);
		request.setMerchantPaymentMethodId(paymentMethodId);
		request.setProductId("basic");
		request.setAmount(new BigDecimal(amount));
		request.setCurrency("EUR");
		return request;
	}

	static CisSubscriptionProfileResult read(final String account) {
		return sub("accounts/" + account).get(CisSubscriptionProfileResult.class);
	}

	@Test
	public void hpfUrlAndPing() {
		final ClientResponse response = sub("hpfurl").head();
		assertEquals(204, response.getStatus());
		// HEAD on hpfurl gives 204 with the hosted page address in the Location.
		assertEquals("https://billing.example.com/hosted/subscription", response.getLocation().toString());
		assertEquals(200, sub("ping").head().getStatus());
	}

	@Test
	public void accountIsCreatedUpdatedAndReadBackOrRefusedWhenUnknown() {
		final String account = account("ann@example.com");
		final CisSubscriptionProfileRequest update = new CisSubscriptionProfileRequest();
		update.setEmail("ann@example.org");
		assertEquals(200, sub("accounts/" + account).put(ClientResponse.class, update).getStatus());

		final CisSubscriptionProfileResult read = read(account);
		assertEquals(account, read.getId());
		assertEquals("ann@example.org", read.getEmail());
		// The client reference is taken from the request header, not from the profile request.
		assertEquals("ref-1", read.getClientRefId());

		// An unknown account reads as 404, but an update of it is refused with 403.
		assertEquals(404, sub("accounts/acc-unknown").get(ClientResponse.class).getStatus());
		assertEquals(403, sub("accounts/acc-unknown").put(ClientResponse.class, update).getStatus());
	}

	@Test
	public void paymentMethodsAreStoredForKnownAccountsOnly() {
		final String account = account("bob@example.com");
		final ClientResponse stored = paymentMethod(account, "pm-bob");
		assertEquals(200, stored.getStatus());
		assertEquals("VISA", stored.getEntity(CisPaymentMethodResult.class).getCardType());
		// A payment method for an unknown account is refused with 403.
		assertEquals(403, paymentMethod("acc-unknown", "pm-nobody").getStatus());

		final CisChangePaymentMethodRequest change = new CisChangePaymentMethodRequest();
		change.setMerchantPaymentMethodId("pm-bob-2");
		change.setProfileId(account);
		// The legacy route takes the new method id in the body and answers with it as the
		// transaction id.
		final ClientResponse legacy = sub("paymentmethods/legacy/5_1").put(ClientResponse.class, change);
		assertEquals(200, legacy.getStatus());
		assertEquals("pm-bob-2", legacy.getEntity(CisSubscriptionTransactionResult.class).getId());
		// the payment method made by the legacy call is one a subscription can be charged to
		assertEquals(201, sub("subscriptions").post(ClientResponse.class,
				order(new CisSubscriptionCreateRequest(), account, "pm-bob-2", "1.00")).getStatus());
	}

	@Test
	public void subscriptionLifecycleIsReadBackByTheNextCall() {
		final String account = account("cy@example.com");
		paymentMethod(account, "pm-cy");
		paymentMethod(account, "pm-cy-2");
		// Charging a payment method that the account does not hold is refused before anything is
		// created.
		assertEquals(403, sub("subscriptions").post(ClientResponse.class,
				order(new CisSubscriptionCreateRequest(), account, "pm-unknown", "9.99")).getStatus());
		final ClientResponse created = sub("subscriptions").post(ClientResponse.class,
				order(new CisSubscriptionCreateRequest(), account, "pm-cy", "9.99"));
		assertEquals(201, created.getStatus());
		final String id = created.getEntity(CisSubscriptionData.class).getId();

		final CisSubscriptionUpdateRequest update = new CisSubscriptionUpdateRequest();
		update.setProductId("plus");
		update.setAmount(new BigDecimal("14.99"));
		// The update returns the stored subscription with the new amount.
		assertEquals("14.99", sub("subscriptions/" + id).put(CisSubscriptionData.class, update).getAmount().toString());
		final CisSubscriptionChangeStateRequest state = new CisSubscriptionChangeStateRequest();
		state.setState("SUSPENDED");
		assertEquals("SUSPENDED", sub("subscriptions/" + id + "/changeState").put(CisSubscriptionData.class, state).getState());
		// Replacing the payment method takes its arguments as query parameters and sends no body,
		// and both values come back in the result.
		final CisSubscriptionData replaced = sub("subscriptions/" + id + "/replacePaymentMethod?merchantPaymentMethodId=pm-cy-2&effectiveFrom=2030-01-01")
				.put(CisSubscriptionData.class);
		assertEquals("pm-cy-2", replaced.getMerchantPaymentMethodId());
		assertEquals("2030-01-01", replaced.getEffectiveFrom());

		final CisSubscriptionUpgradeRequest upgrade = new CisSubscriptionUpgradeRequest();
		upgrade.setProductId("premium");
		upgrade.setAmount(new BigDecimal("19.99"));
		final CisSubscriptionUpgradeResult upgraded = sub("subscriptions/" + id + "/upgrade").put(CisSubscriptionUpgradeResult.class, upgrade);
		// The upgrade yields a subscription with its own id, active and charged to the replaced
		// payment method.
		assertEquals("pm-cy-2", upgraded.getMerchantPaymentMethodId());
		assertEquals("ACTIVE", upgraded.getState());
		// Only the upgraded subscription is cancelled here.
		assertEquals("CANCELLED", sub("subscriptions/" + upgraded.getId() + "/cancel").put(CisSubscriptionData.class).getState());

		final CisSubscriptionProfileResult read = read(account);
		assertEquals(2, read.getSubscriptions().size());
		// The original reads back cancelled although only the upgraded one was cancelled, so the
		// upgrade ends the subscription it replaces; the account lists both, oldest first.
		assertEquals("CANCELLED", read.getSubscriptions().get(0).getState());
		assertEquals("premium", read.getSubscriptions().get(1).getProductId());
		assertEquals("CANCELLED", read.getSubscriptions().get(1).getState());

		// Unknown subscription ids are refused with 403, both for cancel and for the billing
		// activity list.
		assertEquals(403, sub("subscriptions/sub-unknown/cancel").put(ClientResponse.class).getStatus());
		assertEquals(403, sub("subscriptions/sub-unknown/billingActivities").get(ClientResponse.class).getStatus());
	}

	@Test
	public void legacyRoutesPostReplaceAndCancel() {
		final String account = account("dee@example.com");
		paymentMethod(account, "pm-dee");
		paymentMethod(account, "pm-dee-2");
		// The legacy post creates the subscription from an order-post request and answers with its
		// id.
		final ClientResponse posted = sub("subscriptions/legacy/5_1").post(ClientResponse.class,
				order(new CisSubscriptionOrderPostRequest(), account, "pm-dee", "5.00"));
		assertEquals(201, posted.getStatus());
		final String id = posted.getEntity(CisSubscriptionTransactionResult.class).getId();
		// the posted order is billed
		assertEquals("5.00", sub("subscriptions/" + id + "/billingActivities").get(CisSubscriptionBillingActivityList.class)
				.getBillingActivities().get(0).getAmount().toString());

		final CisSubscriptionReplacePaymentMethodRequest replace = new CisSubscriptionReplacePaymentMethodRequest();
		replace.setMerchantSubscriptionId(id);
		replace.setMerchantPaymentMethodId("pm-dee-2");
		// Replace and cancel go to the same legacy path, told apart by HTTP method, and name the
		// subscription in the body.
		assertEquals(200, sub("subscriptions/legacy/5_1").put(ClientResponse.class, replace).getStatus());
		final CisSubscriptionCancelSubscriptionRequest cancel = new CisSubscriptionCancelSubscriptionRequest();
		cancel.setMerchantSubscriptionId(id);
		// method sends the DELETE with the cancel request as its body.
		assertEquals(200, sub("subscriptions/legacy/5_1").method("DELETE", ClientResponse.class, cancel).getStatus());

		final CisSubscriptionData read = read(account).getSubscriptions().get(0);
		// Both legacy changes show in the stored subscription.
		assertEquals("pm-dee-2", read.getMerchantPaymentMethodId());
		assertEquals("CANCELLED", read.getState());
		cancel.setMerchantSubscriptionId("sub-unknown");
		// Cancelling an unknown id through the legacy route is refused with 403.
		assertEquals(403, sub("subscriptions/legacy/5_1").method("DELETE", ClientResponse.class, cancel).getStatus());
	}

	@Test
	public void payNowBillingActivitiesDetailWebSessionAndUsage() {
		final String account = account("eve@example.com");
		paymentMethod(account, "pm-eve");
		final String id = sub("subscriptions").post(CisSubscriptionData.class,
				order(new CisSubscriptionCreateRequest(), account, "pm-eve", "12.50")).getId();

		final CisSubscriptionPayNowRequest payNow = new CisSubscriptionPayNowRequest();
		payNow.setMerchantSubscriptionId(id);
		// Paying now posts a charge for the subscription and answers with the id of the new
		// billing activity.
		final ClientResponse paid = sub("transactions").post(ClientResponse.class, payNow);
		assertEquals(201, paid.getStatus());
		final String activity = paid.getEntity(CisSubscriptionTransactionResult.class).getId();
		// An end bound a minute past now leaves margin, so the activity just made falls inside it.
		assertEquals(activity, sub("subscriptions/" + id + "/billingActivities?toTimestamp=" + (System.currentTimeMillis() + 60000))
				.get(CisSubscriptionBillingActivityList.class).getBillingActivities().get(0).getId());
		// A start bound a minute ahead excludes the activity, and the list comes back null rather
		// than empty.
		assertNull(sub("subscriptions/" + id + "/billingActivities?fromTimestamp=" + (System.currentTimeMillis() + 60000))
				.get(CisSubscriptionBillingActivityList.class).getBillingActivities());
		// The detail is a file result whose text states the charged amount and currency.
		final CisFileStreamResult detail = sub("billingactivitydetails/" + activity).get(CisFileStreamResult.class);
		assertEquals("text/plain", detail.getContentType());
		assertTrue(new String(detail.getContent(), StandardCharsets.UTF_8).contains("Amount: 12.50 EUR"));
		// An unknown billing activity is refused with 403.
		assertEquals(403, sub("billingactivitydetails/ba-unknown").get(ClientResponse.class).getStatus());

		final ClientResponse session = sub("websessions").post(ClientResponse.class,
				order(new CisSubscriptionSessionInitRequest(), account, "pm-eve", "3.00"));
		assertEquals(201, session.getStatus());
		final String token = session.getEntity(CisSubscriptionTransactionResult.class).getId();
		// Finalizing the session token creates a subscription, which reads back as the account's
		// second.
		final ClientResponse finalized = sub("websessions/" + token).put(ClientResponse.class, new CisSubscriptionSessionFinalizeRequest());
		assertEquals(201, finalized.getStatus());
		assertEquals(finalized.getEntity(CisSubscriptionTransactionResult.class).getId(), read(account).getSubscriptions().get(1).getId());
		// A token can be finalized only once; the second attempt is refused with 403.
		assertEquals(403, sub("websessions/" + token).put(ClientResponse.class, new CisSubscriptionSessionFinalizeRequest()).getStatus());

		final CisCustomerUsageRequest usage = new CisCustomerUsageRequest();
		usage.setMerchantSubscriptionId(id);
		usage.setQuantity(new BigDecimal("2.5"));
		// Usage quantities add up per subscription: the 2.5 put here and the same 2.5 put again
		// give a total of 5.0.
		assertEquals(201, sub("usages").put(ClientResponse.class, usage).getStatus());
		assertEquals("5.0", sub("usages").put(CisCustomerUsageResult.class, usage).getTotalQuantity().toString());
	}
}
