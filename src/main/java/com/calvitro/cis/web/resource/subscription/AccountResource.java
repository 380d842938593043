/*
 * Serves a single customer account, addressed by the accountId path segment. A PUT updates the
 * account's profile, and a GET reads the profile together with its subscription list. Both methods
 * wrap their work in an anonymous executable that names the subscription service type and supplies
 * this request's execution context. Each hands that executable to the gateway along with the
 * serviceId and turns the returned profile result into an HTTP response through
 * CisResultResponseBuilder. Only an ACCEPT decision yields 200; every other decision is sent with
 * 403.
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
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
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
 * Spring creates a fresh instance for each HTTP request, so the execution context and URI info
 * read through the inherited getters belong to the current call. The class-level status codes feed
 * the Enunciate API documentation and do not change runtime behaviour.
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
public class AccountResource extends AbstractResource
{

	// Updates the profile named by the URI with the fields in the body. The body is bound from the
	// XML or JSON entity, and both ids come from the request path.
	@PUT
	@TypeHint(CisSubscriptionProfileResult.class)
	@StatusCodes({
			@ResponseCode(code = 200, condition = "CisDecision = " + "ACCEPT" + " - The profile was successfully updated."),
	})
	public Response updateAccount(CisSubscriptionProfileRequest request, @PathParam(value = "serviceId") String serviceId,
								  @PathParam(value = "accountId") String accountId)
	{
		// The path id overwrites any profile id sent in the body, so the URI decides which profile
		// is changed. It must be set before the gateway call because the callback passes this same
		// request object on to the service.
		request.setProfileId(accountId);
		// The callback's execute receives a SubscriptionService. getServiceType and getContext
		// supply the service kind and the request context that go to the gateway along with
		// serviceId.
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
				return AccountResource.this.getExecutionContext();
			}

			@Override
			public CisSubscriptionProfileResult execute(SubscriptionService service)
			{
				// The request is captured from the enclosing method, already carrying the path id.
				return service.updateCustomerProfile(request);
			}
		}, serviceId);

		// The absolute path of this request, for example ending in /accounts/42, is the base the
		// builder uses when it adds a location taken from the result.
		UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();

		// ACCEPT maps to 200 OK. Any other decision, including a null one, fails equals and maps
		// to 403 Forbidden. The base URI and the URL parts to strip come from AbstractResource.
		return new CisResultResponseBuilder(profileResult,
				CisDecision.ACCEPT.equals(profileResult.getDecision()) ? javax.ws.rs.core.Response.Status.OK : javax.ws.rs.core.Response.Status.FORBIDDEN,
				getLocationsBaseUri(),
				getPartsOfTheUrlToRemove())
				.addLocationFromResult(uriBuilder, false, true)
				.build();
	}

	// Reads the profile for accountId and returns it with that account's subscriptions attached.
	@GET
	@TypeHint(CisSubscriptionProfileResult.class)
	@StatusCodes({
			@ResponseCode(code = 200, condition = "Success - The aacount was successfully retrieved."),
			@ResponseCode(code = 404, condition = "Not Found - A account with the given ID was not found.")
	})
	public Response getAccount(@PathParam(value = "serviceId") String serviceId,
							   @PathParam(value = "accountId") String accountId)
	{

		// Same callback shape as the update, but execute makes two service calls inside one
		// gateway execution, so both use the same service instance and context.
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
				return AccountResource.this.getExecutionContext();
			}

			@Override
			public CisSubscriptionProfileResult execute(SubscriptionService service)
			{
				// checkCustomerProfile supplies the profile and its decision. The call below only
				// copies a subscription list onto this object, so the decision returned is that of
				// the profile check.
				CisSubscriptionProfileResult result = service.checkCustomerProfile(accountId);
				// The list result is discarded after its subscriptions are taken; only the
				// subscriptions field of the first result changes.
				result.setSubscriptions(service.getCustomerProfileSubscriptionList(accountId).getSubscriptions());
				return result;
			}
		}, serviceId);

		UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();

		// Same status rule as the update: the profile check's decision alone picks 200 or 403.
		return new CisResultResponseBuilder(profileResult,
				CisDecision.ACCEPT.equals(profileResult.getDecision()) ? javax.ws.rs.core.Response.Status.OK : javax.ws.rs.core.Response.Status.FORBIDDEN,
				getLocationsBaseUri(),
				getPartsOfTheUrlToRemove())
				.addLocationFromResult(uriBuilder, false, true)
				.build();
	}

}
