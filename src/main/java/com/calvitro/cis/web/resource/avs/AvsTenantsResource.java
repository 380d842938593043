/*
 * Serves the /avs/ root for address verification. Each {serviceId}/ path goes to a request-scoped
 * AvsResultsResource, and HEAD {serviceId}/ping runs testConnection through that resource's
 * gateway. An ACCEPT decision from the ping becomes 200, and anything else becomes 503.
 */
package com.calvitro.cis.web.resource.avs;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.avs.service.AddressVerificationService;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractTenantsResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.HEAD;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("request")
@Path("/avs/")
@Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class AvsTenantsResource extends AbstractTenantsResource<AvsResultsResource> {

	// With no HTTP method annotation this is a sub-resource locator, so JAX-RS matches the rest of
	// the path, such as results/, on the returned object. Getting that object from the resource
	// context lets the container build and inject it.
	@Override
	@Path("{serviceId}/")
	public AvsResultsResource getServiceResource() {
		return getResourceContext().getResource (AvsResultsResource.class);
	}
	
	@HEAD
	@Path("{serviceId}/ping")
	@StatusCodes(value = { 
			@ResponseCode(code = 200, condition = "Connection with service is working."),
			@ResponseCode(code = 503, condition = "Service not available."),
			@ResponseCode(code = 501, condition = "Not implemented.")})
	public Response testConnection (@PathParam("serviceId") String serviceId) {
		// The sub-resource supplies the gateway, the execution context and the URI helpers that
		// this method reuses.
		final AvsResultsResource serviceResource = getServiceResource();
		CisResult rstl = serviceResource.getGateway().execute(new AbstractCisExecutable<AddressVerificationService, CisResult>() {
								public CisServiceType getServiceType() {
									return CisServiceType.AVS;
								}
								public CisExecutionContext getContext() {
									// serviceResource must be a final local so the anonymous class
									// can capture it.
									return serviceResource.getExecutionContext();
								}
								@Override
								public CisResult execute(AddressVerificationService service){
									return service.testConnection();
								}
							}, serviceId);
		// Calling equals on ACCEPT means a null decision falls to the else branch instead of
		// throwing.
		if (CisDecision.ACCEPT.equals(rstl.getDecision())) {
			return new CisResultResponseBuilder(rstl, 
					Status.OK, 
					serviceResource.getLocationsBaseUri(),
					serviceResource.getPartsOfTheUrlToRemove()).addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
		} else {
			// REVIEW, REJECT, ERROR and null all give 503, and the arguments are otherwise
			// identical to the branch above.
			return new CisResultResponseBuilder(rstl, 
					Status.SERVICE_UNAVAILABLE, 
					serviceResource.getLocationsBaseUri(),
					serviceResource.getPartsOfTheUrlToRemove()).addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
		}
	}
}
