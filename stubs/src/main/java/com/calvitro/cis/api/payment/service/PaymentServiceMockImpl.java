// Stand-in for the outside payment provider (PSP) behind PaymentService: it hands out ids for authorizations,
// captures, authorization groups and profiles and keeps them in memory, so that a later call on an id knows it.
package com.calvitro.cis.api.payment.service;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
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
import com.calvitro.cis.api.service.CisServiceType;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mock payment service. An operation on an authorization, capture, group or profile it handed out is accepted with a
 * new id; one on an id it does not know is rejected. The hosted payment page URL is the tenant's setting hpfUrl.
 *
 */
public class PaymentServiceMockImpl implements PaymentService {

	private static final String AUTHORIZATION = "authorization";
	private static final String CAPTURE = "capture";
	private static final String REVERSE = "reverse";
	private static final String REFUND = "refund";
	private static final String GROUP = "group";
	private static final String PROFILE = "profile";
	private static final String SESSION = "session";

	/** The kind of each id handed out, by id. */
	private final Map<String, String> kinds = new ConcurrentHashMap<>();

	private CisExecutionContext executionContext;

	@Override
	public CisServiceType getType() {
		return CisServiceType.PSP;
	}

	@Override
	public String getId() {
		return "payment";
	}

	@Override
	public CisResult testConnection() {
		// Always accepts, since no remote service is contacted.
		return new CisResult(CisDecision.ACCEPT);
	}

	@Override
	public String getHpfUrl() {
		return executionContext.getServiceConfig().get("hpfUrl");
	}

	@Override
	public CisPaymentTransactionResult authorize(final CisCreditCardAuthorization authorization) {
		return answer(new CisPaymentTransactionResult(), null, null, AUTHORIZATION, authorization.getClientAuthorizationId());
	}

	@Override
	public CisPaymentTransactionResult authorize(final CisPaymentAuthorization authorization, final String profileId) {
		return answer(new CisPaymentTransactionResult(), PROFILE, profileId, AUTHORIZATION, authorization.getClientAuthorizationId());
	}

	@Override
	public CisPaymentTransactionResult reauthorize(final CisPaymentAuthorization authorization, final String transactionId,
			final String clientAuthorizationId) {
		return answer(new CisPaymentTransactionResult(), AUTHORIZATION, transactionId, AUTHORIZATION, clientAuthorizationId);
	}

	@Override
	public CisPaymentTransactionResult reverse(final CisPaymentRequest reversal, final String transactionId,
			final String clientAuthorizationId) {
		return answer(new CisPaymentTransactionResult(), AUTHORIZATION, transactionId, REVERSE, clientAuthorizationId);
	}

	@Override
	public CisPaymentTransactionResult capture(final CisPaymentRequest capture, final String transactionId,
			final String clientAuthorizationId) {
		return answer(new CisPaymentTransactionResult(), AUTHORIZATION, transactionId, CAPTURE, clientAuthorizationId);
	}

	@Override
	public CisPaymentTransactionResult refund(final CisPaymentRequest refund, final String captureId,
			final String clientAuthorizationId) {
		return answer(new CisPaymentTransactionResult(), CAPTURE, captureId, REFUND, clientAuthorizationId);
	}

	@Override
	public CisPaymentTransactionResult handleExternalAuthorization(final CisExternalPaymentRequest request) {
		// The answer of the hosted payment page names the client's authorization in its parameters.
		final String clientAuthorizationId = request.getParameters().get("clientAuthorizationId");
		final CisPaymentTransactionResult result = new CisPaymentTransactionResult();
		if (clientAuthorizationId == null) {
			result.setDecision(CisDecision.REJECT);
			return result;
		}
		return answer(result, null, null, AUTHORIZATION, clientAuthorizationId);
	}

	@Override
	public CisPaymentProfileResult handleExternalProfile(final CisExternalPaymentRequest request) {
		final CisPaymentProfileResult result = answer(new CisPaymentProfileResult(), null, null, PROFILE, null);
		// The card of a new profile is validated by an authorization of its own.
		result.setValidationResult(answer(new CisPaymentTransactionResult(), null, null, AUTHORIZATION, null));
		return result;
	}

	@Override
	public CisPaymentProfileResult deleteCustomerProfile(final String profileId) {
		final CisPaymentProfileResult result = new CisPaymentProfileResult();
		result.setId(profileId);
		result.setDecision(kinds.remove(profileId, PROFILE) ? CisDecision.ACCEPT : CisDecision.REJECT);
		return result;
	}

	@Override
	public CisPaymentProfileResult updateCustomerProfile(final CisPaymentProfileRequest request) {
		// An unknown profile is added.
		kinds.put(request.getProfileId(), PROFILE);
		final CisPaymentProfileResult result = new CisPaymentProfileResult();
		result.setId(request.getProfileId());
		result.setDecision(CisDecision.ACCEPT);
		return result;
	}

	@Override
	public CisPaymentTransactionResult initPaymentSession(final CisPaymentSessionInitRequest request) {
		return answer(new CisPaymentTransactionResult(), null, null, SESSION, null);
	}

	@Override
	public CisTokenizedPaymentTransactionResult setupAuthorizationGroup(final CisTokenizedPaymentAuthorization request) {
		return answer(new CisTokenizedPaymentTransactionResult(), null, null, GROUP, null);
	}

	@Override
	public CisTokenizedPaymentTransactionResult authorizeOnGroup(final CisTokenizedPaymentAuthorization request,
			final String groupId) {
		return answer(new CisTokenizedPaymentTransactionResult(), GROUP, groupId, AUTHORIZATION, null);
	}

	@Override
	public CisTokenizedPaymentTransactionResult reverseAuthorizationGroup(final CisTokenizedPaymentReverse request,
			final String groupId) {
		return answer(new CisTokenizedPaymentTransactionResult(), GROUP, groupId, REVERSE, null);
	}

	@Override
	public CisTokenizedPaymentTransactionResult capture(final CisTokenizedPaymentCapture request, final String authorizationId) {
		return answer(new CisTokenizedPaymentTransactionResult(), AUTHORIZATION, authorizationId, CAPTURE, null);
	}

	@Override
	public CisTokenizedPaymentTransactionResult reverse(final CisTokenizedPaymentReverse request, final String authorizationId) {
		return answer(new CisTokenizedPaymentTransactionResult(), AUTHORIZATION, authorizationId, REVERSE, null);
	}

	@Override
	public CisTokenizedPaymentTransactionResult refund(final CisTokenizedPaymentRefund request, final String captureId) {
		return answer(new CisTokenizedPaymentTransactionResult(), CAPTURE, captureId, REFUND, null);
	}

	/**
	 * Accepts with a new id of the new kind when the given id is of the known kind (or no known kind is asked for),
	 * else rejects without an id.
	 */
	private <T extends CisPaymentTransactionResult> T answer(final T result, final String knownKind, final String id,
			final String newKind, final String clientAuthorizationId) {
		result.setClientAuthorizationId(clientAuthorizationId);
		if (knownKind != null && !knownKind.equals(kinds.get(id))) {
			result.setDecision(CisDecision.REJECT);
			return result;
		}
		result.setId(UUID.randomUUID().toString());
		kinds.put(result.getId(), newKind);
		result.setDecision(CisDecision.ACCEPT);
		return result;
	}

	public void setExecutionContext(final CisExecutionContext executionContext) {
		this.executionContext = executionContext;
	}
}
