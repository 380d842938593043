// Stand-in for the outside subscription billing provider behind SubscriptionService (service id "subscription"): it
// keeps accounts, payment methods, subscriptions, billing activities, web sessions and usage in memory.
package com.calvitro.cis.api.subscription.service;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.exception.NotFoundException;
import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.StandardServiceExceptionCodes;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisChangePaymentMethodRequest;
import com.calvitro.cis.api.subscription.model.CisCustomerUsageRequest;
import com.calvitro.cis.api.subscription.model.CisCustomerUsageResult;
import com.calvitro.cis.api.subscription.model.CisFileStreamResult;
import com.calvitro.cis.api.subscription.model.CisPaymentMethodResult;
import com.calvitro.cis.api.subscription.model.CisPaymentMethodUpdateRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionBillingActivity;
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

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subscription billing in memory. Ids are generated; a new subscription is ACTIVE; the legacy order post and pay now
 * bill the subscription's current amount; a subscription is made when its web session is finalized. An unknown id
 * gives a REJECT decision, and an unknown account read gives a NotFoundException. The hosted page URL is the tenant's
 * setting "hpfUrl".
 */
public class SubscriptionServiceMockImpl implements SubscriptionService {

	private static final String ACTIVE = "ACTIVE";
	private static final String CANCELLED = "CANCELLED";

	private final Map<String, CisSubscriptionProfileRequest> accounts = new LinkedHashMap<>();
	private final Map<String, CisPaymentMethodUpdateRequest> paymentMethods = new LinkedHashMap<>();
	private final Map<String, CisSubscriptionData> subscriptions = new LinkedHashMap<>();
	private final Map<String, CisSubscriptionBillingActivity> billingActivities = new LinkedHashMap<>();
	private final Map<String, CisSubscriptionSessionInitRequest> sessions = new LinkedHashMap<>();
	/** The quantity used so far, by subscription id. */
	private final Map<String, BigDecimal> usages = new LinkedHashMap<>();
	private long lastId;
	private CisExecutionContext executionContext;

	public void setExecutionContext(final CisExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	@Override
	public CisServiceType getType() {
		return CisServiceType.SUB;
	}

	@Override
	public String getId() {
		return "subscription";
	}

	@Override
	public CisResult testConnection() {
		return new CisResult(CisDecision.ACCEPT);
	}

	@Override
	public String getHpfUrl() {
		return executionContext.getServiceConfig().get("hpfUrl");
	}

	@Override
	public synchronized CisSubscriptionProfileResult createCustomerProfile(final CisSubscriptionProfileRequest request) {
		request.setProfileId(newId("acc-"));
		accounts.put(request.getProfileId(), request);
		return profile(request);
	}

	@Override
	public synchronized CisSubscriptionProfileResult updateCustomerProfile(final CisSubscriptionProfileRequest request) {
		if (!accounts.containsKey(request.getProfileId())) {
			return reject(new CisSubscriptionProfileResult());
		}
		accounts.put(request.getProfileId(), request);
		return profile(request);
	}

	@Override
	public synchronized CisSubscriptionProfileResult checkCustomerProfile(final String profileId) {
		return profile(account(profileId));
	}

	@Override
	public synchronized CisSubscriptionProfileResult getCustomerProfileSubscriptionList(final String profileId) {
		account(profileId);
		final List<CisSubscriptionData> list = new ArrayList<>();
		for (final CisSubscriptionData subscription : subscriptions.values()) {
			if (profileId.equals(subscription.getProfileId())) {
				list.add(copy(subscription, new CisSubscriptionData()));
			}
		}
		final CisSubscriptionProfileResult result = accept(new CisSubscriptionProfileResult());
		result.setSubscriptions(list);
		return result;
	}

	@Override
	public synchronized CisPaymentMethodResult updatePaymentMethod(final CisPaymentMethodUpdateRequest request) {
		if (!accounts.containsKey(request.getProfileId())) {
			return reject(new CisPaymentMethodResult());
		}
		// PUT under the merchant's id: a new id makes the payment method, a known one replaces it.
		paymentMethods.put(request.getMerchantPaymentMethodId(), request);
		final CisPaymentMethodResult result = accept(new CisPaymentMethodResult());
		result.setId(request.getMerchantPaymentMethodId());
		result.setCardType(request.getCardType());
		return result;
	}

	@Override
	public CisSubscriptionTransactionResult changePaymentMethod(final CisChangePaymentMethodRequest request) {
		return transaction(updatePaymentMethod(request));
	}

	@Override
	public synchronized CisSubscriptionData createSubscription(final CisSubscriptionCreateRequest request) {
		if (!known(request)) {
			return reject(new CisSubscriptionData());
		}
		final CisSubscriptionData subscription = newSubscription(request.getProfileId(),
				request.getMerchantPaymentMethodId(), request.getCurrency());
		subscription.setProductId(request.getProductId());
		subscription.setAmount(request.getAmount());
		return accept(copy(subscription, new CisSubscriptionData()));
	}

	@Override
	public synchronized CisSubscriptionData updateSubscription(final CisSubscriptionUpdateRequest request) {
		final CisSubscriptionData subscription = subscriptions.get(request.getMerchantSubscriptionId());
		if (subscription == null) {
			return reject(new CisSubscriptionData());
		}
		subscription.setProductId(request.getProductId());
		subscription.setAmount(request.getAmount());
		return accept(copy(subscription, new CisSubscriptionData()));
	}

	@Override
	public synchronized CisSubscriptionData changeSubscriptionState(final CisSubscriptionChangeStateRequest request) {
		final CisSubscriptionData subscription = subscriptions.get(request.getMerchantSubscriptionId());
		if (subscription == null) {
			return reject(new CisSubscriptionData());
		}
		subscription.setState(request.getState());
		return accept(copy(subscription, new CisSubscriptionData()));
	}

	@Override
	public synchronized CisSubscriptionData replaceSubscriptionPaymentMethod(final String merchantSubscriptionId,
			final String merchantPaymentMethodId, final String effectiveFrom) {
		final CisSubscriptionData subscription = subscriptions.get(merchantSubscriptionId);
		if (subscription == null || !paymentMethods.containsKey(merchantPaymentMethodId)) {
			return reject(new CisSubscriptionData());
		}
		subscription.setMerchantPaymentMethodId(merchantPaymentMethodId);
		subscription.setEffectiveFrom(effectiveFrom);
		return accept(copy(subscription, new CisSubscriptionData()));
	}

	@Override
	public synchronized CisSubscriptionData cancelSubscription(final String merchantSubscriptionId,
			final String effectiveFrom) {
		final CisSubscriptionData subscription = subscriptions.get(merchantSubscriptionId);
		if (subscription == null) {
			return reject(new CisSubscriptionData());
		}
		subscription.setState(CANCELLED);
		subscription.setEffectiveFrom(effectiveFrom);
		return accept(copy(subscription, new CisSubscriptionData()));
	}

	@Override
	public synchronized CisSubscriptionUpgradeResult upgradeSubscription(final CisSubscriptionUpgradeRequest request) {
		final CisSubscriptionData source = subscriptions.get(request.getMerchantSourceSubscriptionId());
		if (source == null) {
			return reject(new CisSubscriptionUpgradeResult());
		}
		// The new subscription takes the place of the source one, for the same account and payment method.
		source.setState(CANCELLED);
		source.setEffectiveFrom(null);
		final CisSubscriptionData target = newSubscription(source.getProfileId(), source.getMerchantPaymentMethodId(),
				source.getCurrency());
		target.setProductId(request.getProductId());
		target.setAmount(request.getAmount());
		return accept(copy(target, new CisSubscriptionUpgradeResult()));
	}

	@Override
	public synchronized CisSubscriptionBillingActivityList getBillingActivityList(final String merchantSubscriptionId,
			final Date from, final Date to) {
		if (!subscriptions.containsKey(merchantSubscriptionId)) {
			return reject(new CisSubscriptionBillingActivityList());
		}
		final List<CisSubscriptionBillingActivity> list = new ArrayList<>();
		for (final CisSubscriptionBillingActivity activity : billingActivities.values()) {
			if (merchantSubscriptionId.equals(activity.getMerchantSubscriptionId())
					&& (from == null || !activity.getTimestamp().before(from))
					&& (to == null || !activity.getTimestamp().after(to))) {
				list.add(activity);
			}
		}
		final CisSubscriptionBillingActivityList result = accept(new CisSubscriptionBillingActivityList());
		result.setBillingActivities(list);
		return result;
	}

	@Override
	public synchronized CisSubscriptionTransactionResult post(final CisSubscriptionOrderPostRequest request) {
		final CisSubscriptionData subscription = createSubscription(request);
		if (CisDecision.ACCEPT.equals(subscription.getDecision())) {
			bill(subscriptions.get(subscription.getId()));
		}
		return transaction(subscription);
	}

	@Override
	public CisSubscriptionTransactionResult replaceSubscriptionPaymentMethod(
			final CisSubscriptionReplacePaymentMethodRequest request) {
		return transaction(replaceSubscriptionPaymentMethod(request.getMerchantSubscriptionId(),
				request.getMerchantPaymentMethodId(), null));
	}

	@Override
	public CisSubscriptionTransactionResult cancelSubscription(final CisSubscriptionCancelSubscriptionRequest request) {
		return transaction(cancelSubscription(request.getMerchantSubscriptionId(), null));
	}

	@Override
	public synchronized CisSubscriptionTransactionResult processPayNowRequest(final CisSubscriptionPayNowRequest request) {
		final CisSubscriptionData subscription = subscriptions.get(request.getMerchantSubscriptionId());
		if (subscription == null) {
			return reject(new CisSubscriptionTransactionResult());
		}
		final CisSubscriptionTransactionResult result = accept(new CisSubscriptionTransactionResult());
		result.setId(bill(subscription).getId());
		return result;
	}

	@Override
	public synchronized CisSubscriptionTransactionResult initSubscriptionSession(
			final CisSubscriptionSessionInitRequest request) {
		if (!known(request)) {
			return reject(new CisSubscriptionTransactionResult());
		}
		final CisSubscriptionTransactionResult result = accept(new CisSubscriptionTransactionResult());
		result.setId(newId("ws-"));
		sessions.put(result.getId(), request);
		return result;
	}

	@Override
	public synchronized CisSubscriptionTransactionResult finalizeSubscriptionSession(
			final CisSubscriptionSessionFinalizeRequest request) {
		final CisSubscriptionSessionInitRequest session = sessions.remove(request.getAuthorizationRequestToken());
		if (session == null) {
			return reject(new CisSubscriptionTransactionResult());
		}
		return transaction(createSubscription(session));
	}

	@Override
	public synchronized CisFileStreamResult getBillingActivityDetail(final String billingActivityId) {
		final CisSubscriptionBillingActivity activity = billingActivities.get(billingActivityId);
		if (activity == null) {
			return reject(new CisFileStreamResult());
		}
		final String document = "Billing activity " + activity.getId() + "\nSubscription: "
				+ activity.getMerchantSubscriptionId() + "\nAmount: " + activity.getAmount() + " " + activity.getCurrency()
				+ "\nTime: " + activity.getTimestamp().toInstant() + "\n";
		final CisFileStreamResult result = accept(new CisFileStreamResult());
		result.setId(activity.getId());
		result.setContentType("text/plain");
		result.setContent(document.getBytes(StandardCharsets.UTF_8));
		return result;
	}

	@Override
	public synchronized CisCustomerUsageResult passCustomerUsage(final CisCustomerUsageRequest request) {
		if (!subscriptions.containsKey(request.getMerchantSubscriptionId())) {
			return reject(new CisCustomerUsageResult());
		}
		final CisCustomerUsageResult result = accept(new CisCustomerUsageResult());
		result.setId(newId("use-"));
		result.setTotalQuantity(usages.merge(request.getMerchantSubscriptionId(), request.getQuantity(), BigDecimal::add));
		return result;
	}

	private String newId(final String prefix) {
		return prefix + ++lastId;
	}

	private boolean known(final CisSubscriptionCreateRequest request) {
		return accounts.containsKey(request.getProfileId())
				&& paymentMethods.containsKey(request.getMerchantPaymentMethodId());
	}

	private CisSubscriptionProfileRequest account(final String profileId) {
		final CisSubscriptionProfileRequest account = accounts.get(profileId);
		if (account == null) {
			throw new NotFoundException(Collections.singletonList(new ServiceExceptionDetail(
					StandardServiceExceptionCodes.INVALID_OR_MISSING_FIELD, "Unknown account " + profileId)));
		}
		return account;
	}

	private static CisSubscriptionProfileResult profile(final CisSubscriptionProfileRequest account) {
		final CisSubscriptionProfileResult result = accept(new CisSubscriptionProfileResult());
		result.setId(account.getProfileId());
		result.setEmail(account.getEmail());
		return result;
	}

	private CisSubscriptionData newSubscription(final String profileId, final String merchantPaymentMethodId,
			final String currency) {
		final CisSubscriptionData subscription = new CisSubscriptionData();
		subscription.setId(newId("sub-"));
		subscription.setProfileId(profileId);
		subscription.setMerchantPaymentMethodId(merchantPaymentMethodId);
		subscription.setCurrency(currency);
		subscription.setState(ACTIVE);
		subscriptions.put(subscription.getId(), subscription);
		return subscription;
	}

	private CisSubscriptionBillingActivity bill(final CisSubscriptionData subscription) {
		final CisSubscriptionBillingActivity activity = new CisSubscriptionBillingActivity();
		activity.setId(newId("ba-"));
		activity.setMerchantSubscriptionId(subscription.getId());
		activity.setAmount(subscription.getAmount());
		activity.setCurrency(subscription.getCurrency());
		activity.setTimestamp(new Date());
		billingActivities.put(activity.getId(), activity);
		return activity;
	}

	/**
	 * Copies a kept subscription into an answer, so that what the facade sets on an answer stays out of the kept one.
	 */
	private static <T extends CisSubscriptionData> T copy(final CisSubscriptionData subscription, final T answer) {
		answer.setId(subscription.getId());
		answer.setProfileId(subscription.getProfileId());
		answer.setMerchantPaymentMethodId(subscription.getMerchantPaymentMethodId());
		answer.setProductId(subscription.getProductId());
		answer.setAmount(subscription.getAmount());
		answer.setCurrency(subscription.getCurrency());
		answer.setState(subscription.getState());
		answer.setEffectiveFrom(subscription.getEffectiveFrom());
		return answer;
	}

	private static CisSubscriptionTransactionResult transaction(final CisResult result) {
		final CisSubscriptionTransactionResult transaction = new CisSubscriptionTransactionResult();
		transaction.setId(result.getId());
		transaction.setDecision(result.getDecision());
		return transaction;
	}

	private static <T extends CisResult> T accept(final T result) {
		result.setDecision(CisDecision.ACCEPT);
		return result;
	}

	private static <T extends CisResult> T reject(final T result) {
		result.setDecision(CisDecision.REJECT);
		return result;
	}
}
