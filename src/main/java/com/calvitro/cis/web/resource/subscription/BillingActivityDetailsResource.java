/*
 * Serves one billing activity detail by id for a given service and returns a file stream result
 * from the subscription service. The GET builds an anonymous executable that names the
 * subscription service type, supplies this request's execution context and calls
 * getBillingActivityDetail. The gateway runs that executable for the serviceId. The result's
 * decision then selects 200 or 403, and CisResultResponseBuilder adds a location from the result.
 */
package com.calvitro.cis.web.resource.subscription;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisFileStreamResult;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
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
 * A new instance per HTTP request keeps the execution context tied to each call. The status
 * annotations feed the API documentation.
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
public class BillingActivityDetailsResource extends AbstractResource
{

	// The id arrives as the last path segment. The parameters are final, so the anonymous class
	// below can capture billingActivityDetailId.
	@GET
	@Path("/{billingActivityDetailId}")
	@StatusCodes({
			@ResponseCode(code = 200, condition = "CisDecision = " + "ACCEPT" + " - The subscription was successfully updated.") })
	@TypeHint(CisFileStreamResult.class)
	public Response getBillingActivityDetail(@PathParam(value = "serviceId") final String serviceId,
											@PathParam(value = "billingActivityDetailId") final String billingActivityDetailId)
	{

		// serviceId goes to the gateway with the callback and not to the service method. The
		// callback's getServiceType and getContext name the subscription service and the current
		// request context.
		CisFileStreamResult result = getGateway().execute(new AbstractCisExecutable<SubscriptionService, CisFileStreamResult>()
		{

			@Override
			public CisServiceType getServiceType()
			{
				return CisServiceType.SUB;
			}

			@Override
			public CisExecutionContext getContext()
			{
				return BillingActivityDetailsResource.this.getExecutionContext();
			}

			@Override
			public CisFileStreamResult execute(SubscriptionService service)
			{
				// Only billingActivityDetailId reaches the service; nothing from the request body
				// is used.
				return service.getBillingActivityDetail(billingActivityDetailId);
			}
		}, serviceId);

		// The result must be non-null for getDecision to be read. ACCEPT gives 200 and any other
		// decision gives 403. Here the UriInfo itself, not a prepared UriBuilder, is passed as the
		// location base.
		return new CisResultResponseBuilder(result,
				CisDecision.ACCEPT.equals(result.getDecision()) ? javax.ws.rs.core.Response.Status.OK : javax.ws.rs.core.Response.Status.FORBIDDEN,
				getLocationsBaseUri(),
				getPartsOfTheUrlToRemove())
				.addLocationFromResult(getUriInfo(), false, true)
				.build();
	}

}
