/*
 * Refunds an amount against a capture through a single POST endpoint. The method hands the gateway
 * an executable that calls PaymentService.refund with the body and the captureId path value, for
 * the configuration named by serviceId. It then builds the reply from the result: the decision
 * picks 201 or 403, and the Location header is derived from a UriBuilder on the absolute request
 * path. The class exposes no sub-resources, so it ends at this one operation.
 */
package com.calvitro.cis.web.resource.payment;

import static javax.ws.rs.core.Response.Status.CREATED;
import static javax.ws.rs.core.Response.Status.FORBIDDEN;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisPaymentTransactionResult;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentRefund;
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
import javax.ws.rs.core.UriBuilder;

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
public class GroupedRefundsResource extends AbstractResource
{

	/**
	 * Refund an amount.
	 *
	 * @param serviceId         Id of the service configuration.
	 * @param captureId  CaptureId
	 * @param request The refund request.
	 * @return The newly created refund result.
	 */
	@TypeHint(CisPaymentTransactionResult.class)
	@StatusCodes({
			// Both codes come from the decision test at the end of the method; the
			// already-refunded case is a rejection reported by the service, not a check made here.
			@ResponseCode(code = HttpURLConnection.HTTP_CREATED, condition = "The amount has been successfully refunded."),
			@ResponseCode(code = HttpURLConnection.HTTP_FORBIDDEN, condition = "The refund request was rejected, for example, if the transaction is already refunded.") })
	@POST
	@ResponseHeader(name = HttpHeaders.LOCATION, description = "The location of the refund.")
	public Response refund(@PathParam("serviceId") final String serviceId, @PathParam("captureId") final String captureId,
			final CisTokenizedPaymentRefund request)
	{
		// Runs the refund through the gateway so that service lookup for serviceId happens there;
		// request and captureId are captured by the anonymous class and so must be final.
		final CisTokenizedPaymentTransactionResult result = getGateway().execute(
				new AbstractCisExecutable<PaymentService, CisTokenizedPaymentTransactionResult>()
				{
					@Override
					public CisServiceType getServiceType()
					{
						// Declares the service type requested from the gateway, which must match
						// the PaymentService the execute callback expects.
						return CisServiceType.PSP;
					}

					@Override
					public CisExecutionContext getContext()
					{
						// Supplies the enclosing resource's per-request context to the gateway.
						return getExecutionContext();
					}

					@Override
					public CisTokenizedPaymentTransactionResult execute(final PaymentService paymentService)
					{
						// The capture id from the path identifies what is refunded; the body
						// carries the refund details.
						return paymentService.refund(request, captureId);
					}
				}, serviceId);


		// getAbsolutePathBuilder returns a fresh UriBuilder on the absolute request path, without
		// query parameters. Nothing is appended to it, so the builder starts at the refunds path
		// itself.
		final UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();

		// Only an ACCEPT decision gives 201 Created; every other decision, or a null one, gives
		// 403 Forbidden, and the result must not be null. The UriBuilder from above is passed
		// instead of UriInfo, with the same two flags as the other grouped resources.
		return new CisResultResponseBuilder(result, CisDecision.ACCEPT.equals(result.getDecision()) ? CREATED : FORBIDDEN, getLocationsBaseUri(),
			getPartsOfTheUrlToRemove()).addLocationFromResult(uriBuilder, false, true).build();
	}

}
