/*
 * Updates one payment method, addressed by the paymentMethodId path segment, for a given service.
 * The PUT writes that id into the request body object. It then has the gateway run an anonymous
 * executable that names the subscription service type, supplies this request's execution context
 * and calls updatePaymentMethod. The resulting decision selects 200 or 403 for the response built
 * by CisResultResponseBuilder. PaymentMethodsResource reaches this class through its
 * /{paymentMethodId} locator.
 */
package com.calvitro.cis.web.resource.subscription;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisPaymentMethodResult;
import com.calvitro.cis.api.subscription.model.CisPaymentMethodUpdateRequest;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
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
 * Request scoped, so the execution context and URI info come from the call being served. The
 * status annotations are documentation only.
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
public class PaymentMethodResource extends AbstractResource
{
	// The body is bound from XML or JSON. paymentMethodId is the last path segment, and serviceId
	// comes from higher up the path.
	@PUT
	@TypeHint(CisPaymentMethodResult.class)
	@StatusCodes({
			@ResponseCode(code = 200, condition = "CisDecision = "
					+ "ACCEPT" + " - The payment method was successfully updated."), })
	public Response updatePaymentMethod(CisPaymentMethodUpdateRequest request,
										@PathParam(value = "serviceId") String serviceId,
									  @PathParam(value = "paymentMethodId") String paymentMethodId)
	{
		// The path id replaces any merchant payment method id in the body, so a body naming a
		// different method still updates the one in the URI. It is set before the gateway call
		// because the callback passes this same object on.
		request.setMerchantPaymentMethodId(paymentMethodId);
		// The gateway gets the callback together with serviceId. The callback supplies the
		// subscription service type and this request's context.
		CisPaymentMethodResult result = getGateway().execute(
				new AbstractCisExecutable<SubscriptionService, CisPaymentMethodResult>()
				{
					@Override
					public CisServiceType getServiceType()
					{
						return CisServiceType.SUB;
					}

					@Override
					public CisExecutionContext getContext()
					{
						return PaymentMethodResource.this.getExecutionContext();
					}

					@Override
					public CisPaymentMethodResult execute(SubscriptionService service)
					{
						// Forwards the request with the id already taken from the path.
						return service.updatePaymentMethod(request);
					}
				}, serviceId);

		// ACCEPT maps to 200, and any other decision, null included, maps to 403. The current
		// request's UriInfo is the location base.
		return new CisResultResponseBuilder(result,
				CisDecision.ACCEPT.equals(result.getDecision()) ? javax.ws.rs.core.Response.Status.OK : javax.ws.rs.core.Response.Status.FORBIDDEN,
				getLocationsBaseUri(),
				getPartsOfTheUrlToRemove())
				.addLocationFromResult(getUriInfo(), false, true)
				.build();
	}

}
