/*
 * Captures an amount from an existing authorization and routes requests for a single capture to
 * GroupedCaptureResource. The POST method gives the gateway an executable that calls
 * PaymentService.capture with the body and the authorizationId path value. The gateway runs it for
 * the configuration named by serviceId. The returned result's decision then selects 201 or 403,
 * and a Location header is added from the current request's URI info.
 */
package com.calvitro.cis.web.resource.payment;

import static javax.ws.rs.core.Response.Status.CREATED;
import static javax.ws.rs.core.Response.Status.FORBIDDEN;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentCapture;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentTransactionResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import java.net.HttpURLConnection;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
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
public class GroupedCapturesResource extends AbstractResource
{

	/**
	 * Capture an amount from the authorization.
	 *
	 * @param serviceId         Id of the service configuration.
	 * @param authorizationId Id of the authorization.
	 * @param request         Request parameters.
	 * @return The capture result.
	 */
	@TypeHint(CisTokenizedPaymentTransactionResult.class)
	@StatusCodes({
			// The over-amount example describes a rejection the payment service reports through
			// its decision; this method does not compare amounts itself.
			@ResponseCode(code = HttpURLConnection.HTTP_CREATED, condition = "The amount has been successfully captured."),
			@ResponseCode(code = HttpURLConnection.HTTP_FORBIDDEN, condition = "The capture request was rejected, for example, if the capture amount is greater than the authorized amount.") })
	@POST
	@ResponseHeader(name = HttpHeaders.LOCATION, description = "The location of the capture to be used later for other calls (refunds for example).")
	public Response capture(@PathParam("serviceId") final String serviceId, @PathParam("authorizationId") final String authorizationId,
			final CisTokenizedPaymentCapture request)
	{
		// The anonymous executable captures request and authorizationId, and the gateway is told
		// which configuration to use through serviceId.
		final CisTokenizedPaymentTransactionResult result = getGateway().execute(
				new AbstractCisExecutable<PaymentService, CisTokenizedPaymentTransactionResult>()
				{
					@Override
					public CisServiceType getServiceType()
					{
						// Declares the kind of service the gateway must provide, which has to fit
						// the PaymentService parameter of execute.
						return CisServiceType.PSP;
					}

					@Override
					public CisExecutionContext getContext()
					{
						// Passes on the enclosing resource's context, which belongs to the current
						// request because of the request scope.
						return getExecutionContext();
					}

					@Override
					public CisTokenizedPaymentTransactionResult execute(final PaymentService service)
					{
						// The authorization id from the path tells the service which authorization
						// the capture draws on.
						return service.capture(request, authorizationId);
					}
				}, serviceId);

		// The status follows the decision alone: ACCEPT gives 201 Created, and any other decision,
		// or a null one, gives 403 Forbidden. The result must not be null. The Location header is
		// derived from getUriInfo().
		return new CisResultResponseBuilder(result, CisDecision.ACCEPT.equals(result.getDecision()) ? CREATED : FORBIDDEN, getLocationsBaseUri(),
			getPartsOfTheUrlToRemove()).addLocationFromResult(getUriInfo(), false, true).build();
	}

	// Sub-resource locator: a request addressed to {captureId} beneath this resource is dispatched
	// to the returned GroupedCaptureResource.
	@Path("{captureId}")
	public GroupedCaptureResource getCaptureGroupResource()
	{
		// The resource context supplies the instance, so it is created like other
		// framework-managed resources instead of through new.
		return getResourceContext().getResource(GroupedCaptureResource.class);
	}
}
