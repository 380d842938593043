/*
 * Authorizes a tokenized payment against an order setup group and hands requests for a single
 * authorization on to GroupedAuthorizationResource. The POST method wraps the payment call in an
 * anonymous executable, which the gateway runs against the configuration named by serviceId. The
 * result that comes back then drives the HTTP reply: its decision picks the status, and
 * CisResultResponseBuilder adds a Location header. Because the class is request scoped, each
 * instance serves one request, so the execution context and URI info it reads belong to that
 * request.
 */
package com.calvitro.cis.web.resource.payment;

import static javax.ws.rs.core.Response.Status.CREATED;
import static javax.ws.rs.core.Response.Status.FORBIDDEN;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentAuthorization;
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

/**
 * Resource for tokenized payment authorizations.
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
public class GroupedAuthorizationsResource extends AbstractResource
{

	/**
	 * Authorize the payment on the given order setup group.
	 *
	 * @param serviceId         Id of the service configuration.
	 * @param orderSetupId      OrderSetup identifier.
	 * @param request The authorization request.
	 * @return The authorization result.
	 */
	@TypeHint(CisTokenizedPaymentTransactionResult.class)
	@StatusCodes({
			// These two codes are the only ones this method picks itself, through the ACCEPT test
			// on the result decision below.
			@ResponseCode(code = HttpURLConnection.HTTP_CREATED, condition = "The amount has been successfully authorized."),
			@ResponseCode(code = HttpURLConnection.HTTP_FORBIDDEN, condition = "The authorization request was rejected.") })
	@POST
	@ResponseHeader(name = HttpHeaders.LOCATION, description = "The location of the authorization to be used later for other calls (captures, cancellations etc...).")
	public Response authorize(@PathParam("serviceId") final String serviceId, @PathParam("orderSetupId") final String orderSetupId, final CisTokenizedPaymentAuthorization request)
	{
		// The executable bundles what the gateway needs: a service type, the request context and
		// the operation to run. It captures request and orderSetupId, which is why those
		// parameters must be final for the anonymous class to use them.
		final CisTokenizedPaymentTransactionResult result = getGateway().execute(
				new AbstractCisExecutable<PaymentService, CisTokenizedPaymentTransactionResult>()
				{
					@Override
					public CisServiceType getServiceType()
					{
						return CisServiceType.PSP;
					}

					@Override
					public CisExecutionContext getContext()
					{
						// Uses the context of the enclosing request-scoped resource, so the call
						// runs with the current HTTP request's context.
						return getExecutionContext();
					}

					@Override
					public CisTokenizedPaymentTransactionResult execute(final PaymentService service)
					{
						// The orderSetupId path segment is passed as the group identifier, and the
						// deserialized body is forwarded unchanged.
						return service.authorizeOnGroup(request, orderSetupId);
					}
				}, serviceId);

		// Only a decision equal to ACCEPT yields 201 Created; any other value, including a null
		// decision, yields 403 Forbidden, because ACCEPT.equals(null) is false. The result itself
		// must not be null, since getDecision is called on it. The Location header is built from
		// the request's UriInfo, with no id segment appended here.
		return new CisResultResponseBuilder(result, CisDecision.ACCEPT.equals(result.getDecision()) ? CREATED : FORBIDDEN, getLocationsBaseUri(),
			getPartsOfTheUrlToRemove()).addLocationFromResult(getUriInfo(), false, true).build();
	}

	// With @Path and no HTTP method annotation, this is a JAX-RS sub-resource locator: requests
	// below {authorizationId} are handled by the returned object.
	@Path("{authorizationId}")
	public GroupedAuthorizationResource getGroupedAuthorization()
	{
		// The sub-resource is taken from the resource context rather than built with new, so it is
		// set up the way the framework sets up its resources.
		return getResourceContext().getResource(GroupedAuthorizationResource.class);
	}
}
