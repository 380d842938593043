/*
 * Handles an older form of the payment method change under the fixed path segment 5_1, reached
 * from PaymentMethodsResource through /legacy. The PUT passes the body unchanged to the
 * subscription service's changePaymentMethod. It does so through a gateway executable bound to the
 * subscription service type and the current execution context. Unlike the other resources here, it
 * answers with a subscription transaction result and builds the response with
 * CisSubscriptionResultBuilder.
 */
package com.calvitro.cis.web.resource.subscription;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisChangePaymentMethodRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionTransactionResult;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.resource.AbstractResource;
import com.calvitro.cis.web.result.CisSubscriptionResultBuilder;

import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * A new instance is created per request; the annotations document the error codes only.
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@StatusCodes({
		@ResponseCode(code = 403, condition = "CisDecision = "
				+ "ERROR"
				+ " - Forbidden : The user is not authorized to access this service"),

		@ResponseCode(code = 404, condition = "CisDecision = "
				+ "ERROR"
				+ " - Not Found : Resource not found"),

		@ResponseCode(code = 412, condition = "CisDecision = "
				+ "ERROR"
				+ " - Precondition Failed : A precondition failed which prevented it from fulfilling the request. " +
				"For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),

		@ResponseCode(code = 500, condition = "CisDecision = "
				+ "ERROR"
				+ " - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),

		@ResponseCode(code = 501, condition = "CisDecision = "
				+ "ERROR"
				+ " - Not Implemented : A service implementation was requested which is not supported."),

		@ResponseCode(code = 502, condition = "CisDecision = "
				+ "ERROR"
				+ " - Bad Gateway : The external service responded with an invalid or unexpected result."),

		@ResponseCode(code = 503, condition = "CisDecision = "
				+ "ERROR"
				+ " - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),

		@ResponseCode(code = 504, condition = "CisDecision = "
				+ "ERROR"
				+ " - Gateway Timeout : The call to an external service has timed out. Send the request again later."),

})
public class PaymentMethodsLegacyResource extends AbstractResource
{
	// Path segment for the PUT. Combined with the /legacy locator, the full tail of the path is
	// /legacy/5_1.
	private static final String API_VERSION_PATH_5_1 = "5_1";
	
	// No id is taken from the path, so the body alone identifies what is changed. serviceId still
	// comes from the enclosing path.
	@PUT
	@Path(API_VERSION_PATH_5_1)
	@TypeHint(CisSubscriptionTransactionResult.class)
	@StatusCodes({
			@ResponseCode(code = 200, condition = "CisDecision = "
					+ "ACCEPT" + " - The subscription was successfully changed."), })
	public Response changePaymentMethod(CisChangePaymentMethodRequest changePaymentMethodRequest, @PathParam(value = "serviceId") String serviceId)
	{

		// The gateway receives the callback and serviceId. The callback names the subscription
		// service type and this request's execution context.
		CisSubscriptionTransactionResult result = getGateway().execute(
				new AbstractCisExecutable<SubscriptionService, CisSubscriptionTransactionResult>()
				{
					@Override
					public CisServiceType getServiceType()
					{
						return CisServiceType.SUB;
					}

					@Override
					public CisExecutionContext getContext()
					{
						return PaymentMethodsLegacyResource.this.getExecutionContext();
					}

					@Override
					public CisSubscriptionTransactionResult execute(SubscriptionService service)
					{
						// The request reaches the service exactly as bound from the body.
						return service.changePaymentMethod(changePaymentMethodRequest);
					}
				}, serviceId);

		// The status rule matches the other resources: ACCEPT gives 200 and any other decision
		// gives 403. The builder here is CisSubscriptionResultBuilder from the result package, fed
		// the same base URI and URL parts that CisResultResponseBuilder receives elsewhere.
		return new CisSubscriptionResultBuilder(result,
				CisDecision.ACCEPT.equals(result.getDecision()) ? javax.ws.rs.core.Response.Status.OK : javax.ws.rs.core.Response.Status.FORBIDDEN,
				getLocationsBaseUri(),
				getPartsOfTheUrlToRemove())
				.addLocationFromResult(getUriInfo(), false, true)
				.build();
	}
}
