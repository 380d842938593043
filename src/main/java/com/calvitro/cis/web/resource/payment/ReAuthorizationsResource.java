/*
 * Exposes a POST endpoint that asks a payment service to reauthorize an existing authorization and
 * answers with the transaction result and a Location header. The handler wraps the call in an
 * anonymous executable that names the PSP service type and the current execution context. It hands
 * that executable to the gateway with the service id, then builds the Location from the result's
 * client authorization id and id. Request scope gives each HTTP request its own instance, so the
 * URI info and execution context read here belong to that request.
 */
package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisPaymentAuthorization;
import com.calvitro.cis.api.payment.model.CisPaymentTransactionResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriBuilder;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * REST resource that reauthorizes an existing payment authorization.
 */
@Component
@Scope("request")
@StatusCodes({
        // Documentation-only codes for error decisions; the handler itself only ever passes 201 or
        // 403 to the response builder.
        @ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
        @ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
        @ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
        @ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
        @ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
        @ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
        @ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
        @ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.") })
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class ReAuthorizationsResource extends AbstractResource
{

	// The two documented outcomes match the ternary at the end of the method. transactionId,
	// clientAuthorizationId and request are final because the anonymous executable captures them;
	// serviceId is only passed to the gateway directly.
	@StatusCodes({
			@ResponseCode(code = 201, condition = "The amount has been successfully reauthorized."),
			@ResponseCode(code = 403, condition = "The reauthorization request was rejected, for example, if the reauthorization amount is greater than the authorized amount.") })
	@TypeHint(CisPaymentTransactionResult.class)
	@POST
	@ResponseHeader(name = "Location", description = "The location of the authorization to be used later for other calls (captures, cancellations etc...).")
	public Response reauthorize(@PathParam("serviceId") String serviceId, @PathParam("transactionId") final String transactionId,
			@PathParam("clientAuthorizationId") final String clientAuthorizationId, final CisPaymentAuthorization request)
	{
		// The gateway receives the executable plus the service id and returns what execute
		// produces; the result is dereferenced below without a null check, so it must be non-null.
		final CisPaymentTransactionResult result = getGateway().execute(
				new AbstractCisExecutable<PaymentService, CisPaymentTransactionResult>()
				{
					@Override
					public CisServiceType getServiceType()
					{
						return CisServiceType.PSP;
					}

					@Override
					public CisExecutionContext getContext()
					{
						return getExecutionContext();
					}

					@Override
					public CisPaymentTransactionResult execute(PaymentService service)
					{
						// Arguments follow the path parameter order: request body, then
						// transactionId, then clientAuthorizationId.
						return service.reauthorize(request, transactionId, clientAuthorizationId);
					}

				}, serviceId);
		// The four '..' segments climb from the request path to the authorizations collection, so
		// the Location names the authorization rather than this reauthorization endpoint.
		final UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder().path("../../../../authorizations/");
		// Appends the client authorization id, then the result id with a trailing slash; for
		// example, A1 and T9 give .../authorizations/A1/T9/.
		uriBuilder.path(result.getClientAuthorizationId()).path(result.getId() + "/");
		// Only CisDecision.ACCEPT yields 201 CREATED; every other decision, including a rejection,
		// reaches the builder as 403 FORBIDDEN.
		return new CisResultResponseBuilder(result, ((CisDecision.ACCEPT.equals(result.getDecision())) ? Status.CREATED
				: Status.FORBIDDEN), getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(uriBuilder, false, false).build();
	}
}
