/*
 * Starts a payment session and routes requests below the authorizations path to
 * AuthGroupsResource. The POST method runs PaymentService.initPaymentSession through the gateway
 * for the configuration named by serviceId. It then builds the Location from the absolute request
 * path plus the new result's id, and picks 201 or 403 from the result's decision. The sub-resource
 * locator lets later calls continue beneath the session path.
 */
package com.calvitro.cis.web.resource.payment;

import static javax.ws.rs.core.Response.Status.CREATED;
import static javax.ws.rs.core.Response.Status.FORBIDDEN;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisPaymentSessionInitRequest;
import com.calvitro.cis.api.payment.model.CisPaymentTransactionResult;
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
import javax.ws.rs.core.UriBuilder;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Payment sessions endpoint.
 */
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
public class PaymentSessionsResource extends AbstractResource
{
	// Relative path for the locator below. JAX-RS ignores a leading slash in @Path values, so this
	// resolves as authorizations/ under this resource.
	private static final String AUTH_RES_PATH = "/authorizations/";

	/**
	 * Initiate the payment session.
	 *
	 * @param serviceId         Id of the service configuration.
	 * @param request The init request.
	 * @return The session result.
	 */
	@TypeHint(CisPaymentTransactionResult.class)
	@StatusCodes({
			// These two codes are the ones chosen by the ACCEPT test on the session result at the
			// end of the method.
			@ResponseCode(code = HttpURLConnection.HTTP_CREATED, condition = "The session has been successfully created."),
			@ResponseCode(code = HttpURLConnection.HTTP_FORBIDDEN, condition = "The init session request was rejected.") })
	@POST
	@ResponseHeader(name = HttpHeaders.LOCATION, description = "The location of the payment session to be used later for other calls.")
	public Response initSession(@PathParam("serviceId") final String serviceId, final CisPaymentSessionInitRequest request)
	{
		// The anonymous executable captures the request body, and the gateway runs it for the
		// configuration named by serviceId.
		final CisPaymentTransactionResult result = getGateway().execute(
				new AbstractCisExecutable<PaymentService, CisPaymentTransactionResult>()
				{
					@Override
					public CisServiceType getServiceType()
					{
						// Service type requested from the gateway, in line with execute taking a
						// PaymentService.
						return CisServiceType.PSP;
					}

					@Override
					public CisExecutionContext getContext()
					{
						// Hands over the enclosing resource's context, which is per request
						// because of the request scope.
						return getExecutionContext();
					}

					@Override
					public CisPaymentTransactionResult execute(final PaymentService service)
					{
						// Only the body is needed here, since a session is not tied to an earlier
						// transaction id.
						return service.initPaymentSession(request);
					}
				}, serviceId);

		// Starts from a new UriBuilder on the absolute request path, so the id added next extends
		// the current URL.
		final UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();
		// Appends the session id plus a trailing slash, whatever the decision. For example, a
		// request to .../sessions with id abc gives .../sessions/abc/. A null id becomes the text
		// null/ through string concatenation.
		uriBuilder.path(result.getId() + "/");

		// ACCEPT yields 201 Created, and any other or null decision yields 403 Forbidden. The
		// id-extended builder is passed, and the last flag is false here, whereas the grouped
		// resources pass true.
		return new CisResultResponseBuilder(result, CisDecision.ACCEPT.equals(result.getDecision()) ? CREATED : FORBIDDEN, getLocationsBaseUri(),
				getPartsOfTheUrlToRemove()).addLocationFromResult(uriBuilder, false, false).build();
	}

	// Sub-resource locator for the fixed authorizations segment; requests under it are served by
	// AuthGroupsResource.
	@Path(AUTH_RES_PATH)
	public AuthGroupsResource getPaypalResource()
	{
		// The instance comes from the resource context rather than new, so it is created like
		// other framework-managed resources.
		return getResourceContext().getResource(AuthGroupsResource.class);
	}


}
