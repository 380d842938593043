/*
 * Verifies addresses through a request-scoped JAX-RS resource. A POSTed address is wrapped in an
 * anonymous executable that names the AVS service type and the current execution context. That
 * executable is passed, with the vendor ID, to the gateway inherited from AbstractResource, which
 * runs the address verification service's verifyAddress. The result becomes a 201 Created response
 * from CisResultResponseBuilder, which also adds a Location header taken from the result.
 */
package com.calvitro.cis.web.resource.avs;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.avs.model.AvsResult;
import com.calvitro.cis.api.avs.service.AddressVerificationService;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.service.CisServiceType;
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
import javax.ws.rs.core.Response.Status;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.ResponseHeaders;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("request")
@Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@StatusCodes ({
		// These class-level codes document error outcomes shared by the methods here, and each
		// pairs an HTTP status with an ERROR CisDecision.
		@ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
		@ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
		@ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
		@ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
		@ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
		@ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
		@ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
		@ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.")
})
@ResponseHeaders({
		// The documented Location header is the one added by addLocationFromResult in
		// verifyAddress.
		@ResponseHeader(name = "Location", description = "The location of the address verification result, "
				+ "which contains the vendor ID and the vendor-specific transaction ID.")
})
public class AvsResultsResource extends AbstractResource {

	/**
	 * Verify an address.
	 *
	 * @param address The address.
	 * @param serviceId A vendor ID.
	 * @return The address verification response, with the appropriate values set.
	 */
	@POST
	@Path("results/")
	@TypeHint(AvsResult.class)
	@StatusCodes(value = { 
			@ResponseCode(code = 201, condition = "CisDecision = ACCEPT - The address was verified. No major differences between the address entered and the suggested standardized address."),
			@ResponseCode(code = 201, condition = "CisDecision = REVIEW - There are major differences between the address entered and the corrected standardized address(es)."),
			@ResponseCode(code = 201, condition = "CisDecision = REJECT - The address data is insufficient or incorrect, and no corrections/standardization could be applied.")
	})
	public Response verifyAddress(final CisAddress address, @PathParam("serviceId") String serviceId){
		// serviceId is read from the {serviceId} segment matched by the parent locator, so POST
		// /avs/abc/results/ passes "abc" to the gateway.
		final AvsResult rstl = getGateway().execute(new AbstractCisExecutable<AddressVerificationService, AvsResult>() {
								// Fixing the type to AVS makes the gateway resolve an
								// AddressVerificationService, which matches the executable's first
								// type argument.
								public CisServiceType getServiceType() {
									return CisServiceType.AVS;
								}
								public CisExecutionContext getContext() {
									// The qualified this is needed because a bare this here would
									// be the anonymous executable, not the resource.
									return AvsResultsResource.this.getExecutionContext();
								}
								@Override
								public AvsResult execute(AddressVerificationService service){
									// address is declared final so the anonymous class can capture
									// it.
									return service.verifyAddress(address);
								}
							}, serviceId);
		// CREATED is sent for every decision the method documents, REVIEW and REJECT included, so
		// callers must read the decision from the body rather than the status.
		return new CisResultResponseBuilder(rstl, 
								Status.CREATED, 
								getLocationsBaseUri(),
								getPartsOfTheUrlToRemove()).addLocationFromResult(getUriInfo(), true, true).build();
	}
}
