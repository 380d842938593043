/*
 * Reverses an amount on an existing authorization through a single POST endpoint. The method wraps
 * PaymentService.reverse in an executable, and the gateway runs it for the configuration named by
 * serviceId. The outcome shapes the HTTP reply: its decision chooses between 201 and 403, and
 * CisResultResponseBuilder adds a Location header from the request's URI info. No sub-resource
 * locator is defined, so reverses have no addressable children here.
 */
package com.calvitro.cis.web.resource.payment;

import static javax.ws.rs.core.Response.Status.CREATED;
import static javax.ws.rs.core.Response.Status.FORBIDDEN;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentReverse;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentTransactionResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import java.net.HttpURLConnection;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@StatusCodes({
		@ResponseCode(code = HttpURLConnection.HTTP_FORBIDDEN, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
		@ResponseCode(code = HttpURLConnection.HTTP_NOT_FOUND, condition = "CisDecision = ERROR - Not Found : Resource not found"),
		@ResponseCode(code = HttpURLConnection.HTTP_PRECON_FAILED, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
		@ResponseCode(code = HttpURLConnection.HTTP_INTERNAL_ERROR, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
		@ResponseCode(code = HttpURLConnection.HTTP_NOT_IMPLEMENTED, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
		@ResponseCode(code = HttpURLConnection.HTTP_BAD_GATEWAY, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
		@ResponseCode(code = HttpURLConnection.HTTP_UNAVAILABLE, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
		@ResponseCode(code = HttpURLConnection.HTTP_GATEWAY_TIMEOUT, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.") })
public class GroupedReversesResource extends AbstractResource
{

	/**
	 * Reverse an amount.
	 *
	 * @param serviceId         Id of the service configuration.
	 * @param authorizationId Id of the authorization.
	 * @param reverseRequest  Request parameters.
	 * @return The reverse result.
	 */
	@TypeHint(CisTokenizedPaymentTransactionResult.class)
	@StatusCodes({
			// The conditions in the forbidden entry, such as an amount differing from the
			// authorized one, are decided by the payment service; this method only maps the
			// returned decision.
			@ResponseCode(code = HttpURLConnection.HTTP_CREATED, condition = "The amount has been successfully reversed.."),
			@ResponseCode(code = HttpURLConnection.HTTP_FORBIDDEN, condition = "The reverse request was rejected, for example, if the transaction is already reversed or the amount is not equal to the authorized amount.") })
	@POST
	@ResponseHeader(name = HttpHeaders.LOCATION, description = "The location of the reverse.")
	public Response reverse(@PathParam("serviceId") final String serviceId, @PathParam("authorizationId") final String authorizationId,
	                        final CisTokenizedPaymentReverse reverseRequest)
	{
		// The executable passed to the gateway captures reverseRequest and authorizationId, so
		// both parameters are final; serviceId selects the configuration.
		final CisTokenizedPaymentTransactionResult result = getGateway().execute(
				new AbstractCisExecutable<PaymentService, CisTokenizedPaymentTransactionResult>()
				{
					@Override
					public CisServiceType getServiceType()
					{
						// Service type handed to the gateway, matching the PaymentService argument
						// of execute.
						return CisServiceType.PSP;
					}

					@Override
					public CisExecutionContext getContext()
					{
						// Gives the gateway the context of the current request, taken from the
						// request-scoped enclosing resource.
						return getExecutionContext();
					}

					@Override
					public CisTokenizedPaymentTransactionResult execute(final PaymentService service)
					{
						// The authorization id from the path identifies the authorization being
						// reversed; the body is forwarded unchanged.
						return service.reverse(reverseRequest, authorizationId);
					}
				}, serviceId);

		// Only ACCEPT leads to 201 Created; any other decision, null included, leads to 403
		// Forbidden, and a null result would fail on getDecision. The Location header uses
		// getUriInfo() and the same flags as authorizations and captures.
		return new CisResultResponseBuilder(result, CisDecision.ACCEPT.equals(result.getDecision()) ? CREATED : FORBIDDEN, getLocationsBaseUri(),
			getPartsOfTheUrlToRemove()).addLocationFromResult(getUriInfo(), false, true).build();
	}

}
