/*
 * Declares, without implementation, the payment operations a CIS-backed service offers, in two
 * families. The first takes plain requests with string keys and returns
 * CisPaymentTransactionResult. The second takes tokenized requests, mostly with a group string,
 * and returns CisTokenizedPaymentTransactionResult. Profile operations return
 * CisPaymentProfileResult, and getHpfUrl returns a plain string.
 */
package com.calvitro.cis.api.payment.service;

import com.calvitro.cis.api.payment.model.CisCreditCardAuthorization;
import com.calvitro.cis.api.payment.model.CisExternalPaymentRequest;
import com.calvitro.cis.api.payment.model.CisPaymentAuthorization;
import com.calvitro.cis.api.payment.model.CisPaymentProfileRequest;
import com.calvitro.cis.api.payment.model.CisPaymentProfileResult;
import com.calvitro.cis.api.payment.model.CisPaymentRequest;
import com.calvitro.cis.api.payment.model.CisPaymentSessionInitRequest;
import com.calvitro.cis.api.payment.model.CisPaymentTransactionResult;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentAuthorization;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentCapture;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentRefund;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentReverse;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentTransactionResult;
import com.calvitro.cis.api.service.CisService;

/**
 * Interface including the operations available to facilitate payment transactions. The CisService provides access to CIS.
 */
public interface PaymentService extends CisService {

	/**
	 * One of two authorize overloads: this one takes only a credit card authorization, while the
	 * other takes a general authorization plus a mode string.
	 */
	CisPaymentTransactionResult authorize(CisCreditCardAuthorization cisPaymentAuthorization);

	/**
	 * Takes the earlier authorization together with its key and a transaction type string, so a
	 * caller must still hold both to reauthorize.
	 */
	CisPaymentTransactionResult reauthorize(CisPaymentAuthorization lastCisPaymentAuthorization, String authorizationKey, String transactionType);

	CisPaymentTransactionResult reverse(CisPaymentRequest cisPaymentReversal, String authorizationKey, String paymentMode);

	/**
	 * Capture and refund both take the authorization key and a capture key, while reverse takes
	 * the authorization key and a payment mode string instead.
	 */
	CisPaymentTransactionResult capture(CisPaymentRequest cisPaymentCapture, String authorizationKey, String captureKey);
	
	CisPaymentTransactionResult refund(CisPaymentRequest cisPaymentRefund, String authorizationKey, String captureKey);
	
	/**
	 * Both external handlers take the same request type but return different result types: a
	 * transaction result here and a profile result in the next method.
	 */
	CisPaymentTransactionResult handleExternalAuthorization(CisExternalPaymentRequest cisExternalPaymentRequest);

	CisPaymentProfileResult handleExternalProfile(CisExternalPaymentRequest cisExternalPaymentRequest);

	/**
	 * Delete customer profile from payment provider profile for which profile Id is given as the input parameter
	 */
	CisPaymentProfileResult deleteCustomerProfile(String profileId);
	
	/**
	 * Update customer profile with the details given in the CisPaymentProfileRequest. If the profile
	 * does not exist, it adds a new one and updates with given details.
	 */
	CisPaymentProfileResult updateCustomerProfile(CisPaymentProfileRequest paymentProfileRequest);

	String getHpfUrl();

	CisPaymentTransactionResult authorize(CisPaymentAuthorization cisPaymentAuthorization, String authorizationMode);

	CisPaymentTransactionResult initPaymentSession(CisPaymentSessionInitRequest cisPaymentSessionInitRequest);
	
	/**
	 * Only setupAuthorizationGroup among the tokenized operations takes no group string.
	 */
	CisTokenizedPaymentTransactionResult setupAuthorizationGroup(CisTokenizedPaymentAuthorization cisTokenizedPaymentAuthorization);

	CisTokenizedPaymentTransactionResult authorizeOnGroup(CisTokenizedPaymentAuthorization cisTokenizedPaymentAuthorization, String authorizationGroup);

	CisTokenizedPaymentTransactionResult capture(CisTokenizedPaymentCapture cisPaymentCapture, String captureGroup);

	CisTokenizedPaymentTransactionResult refund(CisTokenizedPaymentRefund cisPaymentRefund, String captureGroup);

	/**
	 * reverse and reverseAuthorizationGroup take identical parameter types, so callers choose
	 * between them by name alone.
	 */
	CisTokenizedPaymentTransactionResult reverse(CisTokenizedPaymentReverse cisPaymentReversal, String reverseGroup);

	CisTokenizedPaymentTransactionResult reverseAuthorizationGroup(CisTokenizedPaymentReverse cisPaymentReversal, String reverseGroup);

}
