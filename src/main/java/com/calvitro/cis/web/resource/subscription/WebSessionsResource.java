/*
 * Exposes a JAX-RS endpoint that starts a subscription web session and hands single-session paths
 * on to a sub-resource. A POST body goes to the gateway inside an anonymous executable that picks
 * the subscription service for the given serviceId. The resulting transaction result is turned
 * into an HTTP response whose status depends on the returned decision, with a Location derived
 * from the result.
 */
package com.calvitro.cis.web.resource.subscription;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisSubscriptionSessionInitRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionTransactionResult;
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

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Request scope gives each HTTP request its own instance, so the inherited gateway, context and
 * URI accessors are read within that request.
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@StatusCodes({
		// These annotations only document the error statuses for the generated API docs; they do
		// not map any decision to a status.
		@ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
		@ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
		@ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
		@ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
		@ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
		@ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
		@ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
		@ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.") })
public class WebSessionsResource extends AbstractResource {

	@POST
	@TypeHint(CisSubscriptionTransactionResult.class)
	@StatusCodes({ @ResponseCode(code = 200, condition = "CisDecision = ACCEPT - The session was successfully initialized.") })
	public Response initializeSession(@PathParam(value = "serviceId") String serviceId,
			final CisSubscriptionSessionInitRequest request) {

		// The gateway receives the executable together with serviceId and calls back its
		// getServiceType, getContext and execute methods to reach a SubscriptionService.
		final CisSubscriptionTransactionResult rstl = getGateway().execute(
				new AbstractCisExecutable<SubscriptionService, CisSubscriptionTransactionResult>() {
					@Override
					public CisServiceType getServiceType() {
						return CisServiceType.SUB;
					}

					@Override
					public CisExecutionContext getContext() {
						// The qualified this is needed to reach the outer resource's context from
						// inside the anonymous class.
						return WebSessionsResource.this.getExecutionContext();
					}

					@Override
					public CisSubscriptionTransactionResult execute(final SubscriptionService service) {
						return service.initSubscriptionSession(request);
					}
				}, serviceId);

		// Only an ACCEPT decision yields 201 Created; any other decision, including a null one,
		// yields 403 Forbidden, since ACCEPT.equals tolerates null.
		return new CisResultResponseBuilder( //
				rstl, //
				CisDecision.ACCEPT.equals(rstl.getDecision()) ? Response.Status.CREATED : Response.Status.FORBIDDEN, //
				getLocationsBaseUri(), //
				getPartsOfTheUrlToRemove()) //
						.addLocationFromResult(getUriInfo(), false, true).build();
	}

	// Having no HTTP method annotation makes this a sub-resource locator, so every request under
	// /{websessionId} is handled by the returned WebSessionResource; fetching it through the
	// resource context lets the container inject it.
	@Path("/{websessionId}")
	public WebSessionResource getWebSessionResource() {
		return getResourceContext().getResource(WebSessionResource.class);
	}

}
