package com.calvitro.cis.api.subscription.service;

import com.calvitro.cis.api.service.CisService;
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

import java.util.Date;

/**
 * A subscription billing provider: accounts with their payment methods, subscriptions, their billing activities, web
 * sessions and usage. An unknown id gives a result with a rejecting decision, unless a method says otherwise.
 */
public interface SubscriptionService extends CisService {

  /**
   * @return the URL of the provider's hosted page
   */
  String getHpfUrl();

  CisSubscriptionProfileResult createCustomerProfile(CisSubscriptionProfileRequest request);

  CisSubscriptionProfileResult updateCustomerProfile(CisSubscriptionProfileRequest request);

  /**
   * @return the account with the given id; an unknown id raises a NotFoundException
   */
  CisSubscriptionProfileResult checkCustomerProfile(String profileId);

  /**
   * @return a result holding the subscriptions of the account; an unknown id raises a NotFoundException
   */
  CisSubscriptionProfileResult getCustomerProfileSubscriptionList(String profileId);

  CisPaymentMethodResult updatePaymentMethod(CisPaymentMethodUpdateRequest request);

  /**
   * Legacy variant of {@link #updatePaymentMethod(CisPaymentMethodUpdateRequest)}.
   */
  CisSubscriptionTransactionResult changePaymentMethod(CisChangePaymentMethodRequest request);

  CisSubscriptionData createSubscription(CisSubscriptionCreateRequest request);

  CisSubscriptionData updateSubscription(CisSubscriptionUpdateRequest request);

  CisSubscriptionData changeSubscriptionState(CisSubscriptionChangeStateRequest request);

  CisSubscriptionData replaceSubscriptionPaymentMethod(String merchantSubscriptionId, String merchantPaymentMethodId,
      String effectiveFrom);

  CisSubscriptionData cancelSubscription(String merchantSubscriptionId, String effectiveFrom);

  CisSubscriptionUpgradeResult upgradeSubscription(CisSubscriptionUpgradeRequest request);

  /**
   * @param from the earliest time of the activities, or null
   * @param to the latest time of the activities, or null
   */
  CisSubscriptionBillingActivityList getBillingActivityList(String merchantSubscriptionId, Date from, Date to);

  /**
   * Legacy variant of {@link #createSubscription(CisSubscriptionCreateRequest)}.
   */
  CisSubscriptionTransactionResult post(CisSubscriptionOrderPostRequest request);

  /**
   * Legacy variant of {@link #replaceSubscriptionPaymentMethod(String, String, String)}.
   */
  CisSubscriptionTransactionResult replaceSubscriptionPaymentMethod(CisSubscriptionReplacePaymentMethodRequest request);

  /**
   * Legacy variant of {@link #cancelSubscription(String, String)}.
   */
  CisSubscriptionTransactionResult cancelSubscription(CisSubscriptionCancelSubscriptionRequest request);

  CisSubscriptionTransactionResult processPayNowRequest(CisSubscriptionPayNowRequest request);

  CisSubscriptionTransactionResult initSubscriptionSession(CisSubscriptionSessionInitRequest request);

  CisSubscriptionTransactionResult finalizeSubscriptionSession(CisSubscriptionSessionFinalizeRequest request);

  /**
   * @return a document of the billing activity with the given id
   */
  CisFileStreamResult getBillingActivityDetail(String billingActivityId);

  CisCustomerUsageResult passCustomerUsage(CisCustomerUsageRequest request);
}
