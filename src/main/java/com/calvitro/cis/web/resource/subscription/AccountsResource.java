/*
 * Serves the account collection of a service. A POST creates a customer profile from the request
 * body, and the /{accountId} locator hands deeper paths to AccountResource. Creation runs through
 * the gateway as an anonymous executable bound to the subscription service type and the current
 * execution context. The result becomes a response whose status is 201 on ACCEPT and 403
 * otherwise.
 */
package com.calvitro.cis.web.resource.subscription;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisSubscriptionProfileRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionProfileResult;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Request scoped, so each call gets its own instance and its own execution context. The status
 * code annotations only document the API.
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
public class AccountsResource extends AbstractResource
{

	// Creates a profile from the body. Unlike the update in AccountResource, no id is taken from
	// the path, so the body alone describes the new profile.
	@POST
	@TypeHint(CisSubscriptionProfileResult.class)
	@StatusCodes({
			@ResponseCode(code = 200, condition = "CisDecision = "
					+ "ACCEPT"
					+ " - The account was successfully created."),
	})
	public Response createAccount(@PathParam(value = "serviceId") String serviceId,
								  CisSubscriptionProfileRequest request)
	{
		// The serviceId goes to the gateway with the callback. The callback names the subscription
		// service type and this request's context.
		CisSubscriptionProfileResult profileResult = getGateway().execute(new AbstractCisExecutable<SubscriptionService, CisSubscriptionProfileResult>()
		{

			@Override
			public CisServiceType getServiceType()
			{
				return CisServiceType.SUB;
			}

			@Override
			public CisExecutionContext getContext()
			{
				return AccountsResource.this.getExecutionContext();
			}

			@Override
			public CisSubscriptionProfileResult execute(SubscriptionService service)
			{
				// The request reaches the service exactly as bound from the body.
				return service.createCustomerProfile(request);
			}
		}, serviceId);

		// The collection URI of this request is the base for the location the builder takes from
		// the result.
		UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();

		// ACCEPT yields 201 Created rather than the 200 used by the account update. Any other
		// decision, or a null one, yields 403.
		return new CisResultResponseBuilder(profileResult,
				CisDecision.ACCEPT.equals(profileResult.getDecision()) ? javax.ws.rs.core.Response.Status.CREATED : javax.ws.rs.core.Response.Status.FORBIDDEN,
				getLocationsBaseUri(),
				getPartsOfTheUrlToRemove())
				.addLocationFromResult(uriBuilder, false, true)
				.build();
	}

	// Subresource locator: it has no HTTP method annotation, so it matches any path below an
	// account id. It returns the object that then handles the request, and accountId stays
	// available to that object as a path parameter.
	@Path("/{accountId}")
	public AccountResource getAccountResource()
	{
		// Taking the instance from the JAX-RS resource context, rather than constructing it, lets
		// the runtime inject its context fields as it does for any resource.
		return getResourceContext().getResource(AccountResource.class);
	}
}
