/*
 * Exposes HTTP operations on one existing tax document: a HEAD existence check, a DELETE that
 * cancels it, and a POST that records an adjustment. It declares no class-level path, so it is
 * only reached as a sub-resource, with serviceId and taxDocId bound from the enclosing path
 * templates. Each method wraps one TaxService call in an anonymous AbstractCisExecutable that
 * names the TAX service type and hands over this resource's execution context. It then passes that
 * executable with serviceId to the gateway, and CisResultResponseBuilder turns any returned tax
 * document into the response.
 */
package com.calvitro.cis.web.resource.tax;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.tax.model.CisTaxDoc;
import com.calvitro.cis.api.tax.service.TaxService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.HEAD;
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

/**
 * Request scope gives each HTTP request its own instance, which the anonymous executables reach
 * through TaxDocResource.this to read the execution context.
 */
@Component
@Scope("request")
@StatusCodes({ 
		// These class-level codes are Enunciate API documentation of the error results shared by
		// every method here; they do not set any status themselves.
		@ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"), 
		@ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
		@ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."), 
		@ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."), 
		@ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."), 
		@ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."), 
		@ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."), 
		@ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.")})
public class TaxDocResource extends AbstractResource
{

	@HEAD
	@StatusCodes({ @ResponseCode(code = 204, condition = "No Content - The tax document exists."),
			@ResponseCode(code = 404, condition = "Not Found - A tax document with the given ID was not found.") })
	public Response head (@PathParam("serviceId") final String serviceId, @PathParam("taxDocId") final String taxDocId)
	{
		// The gateway receives the executable together with serviceId and supplies the TaxService
		// on which execute is called.
		final CisTaxDoc taxDoc = getGateway().execute(new AbstractCisExecutable<TaxService, CisTaxDoc>()
		{
			public CisServiceType getServiceType ()
			{
				return CisServiceType.TAX;
			}
			
			public CisExecutionContext getContext ()
			{
				return TaxDocResource.this.getExecutionContext();
			}

			@Override
			public CisTaxDoc execute (final TaxService service)
			{
				// exists returns a tax document rather than a boolean, and its id is what tells
				// the caller whether the document was found.
				return service.exists(taxDocId);
			}
		}, serviceId);	

		// A null id selects 404 and any other id selects 204; for example, a lookup that yields a
		// document whose getId() is null answers NOT_FOUND. The last flag to addLocationFromResult
		// is false here, while the create and adjust calls pass true.
		return new CisResultResponseBuilder(taxDoc, ((taxDoc.getId() == null) ? Status.NOT_FOUND : Status.NO_CONTENT), getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(
				getUriInfo(), false, false).build();
	}

	@DELETE
	@StatusCodes({ @ResponseCode(code = 204, condition = "No Content - The tax document was successfully cancelled."),
			@ResponseCode(code = 404, condition = "Not Found - A tax document with the given ID was not found.") })
	public Response cancelTaxDoc (final @PathParam("serviceId") String serviceId, final @PathParam("taxDocId") String taxDocId)
	{
		// The document returned by cancel is discarded, so the response depends only on the
		// gateway call returning normally.
		getGateway().execute(new AbstractCisExecutable<TaxService, CisTaxDoc>()
		{
			public CisServiceType getServiceType ()
			{
				return CisServiceType.TAX;
			}
			
			public CisExecutionContext getContext ()
			{
				return TaxDocResource.this.getExecutionContext();
			}

			@Override
			public CisTaxDoc execute (final TaxService service)
			{
				return service.cancel(taxDocId);
			}
		}, serviceId);			
		
		// Every normal return answers 204 with no body.
		return Response.status(Response.Status.NO_CONTENT).build();
	}
	
	
	// Mounted below the document path, so the full template ends in {taxDocId}/adjustments/ and
	// both path parameters are bound.
	@POST
	@Path("/adjustments/")
	@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	@TypeHint(CisTaxDoc.class)
	@StatusCodes({ @ResponseCode(code = 201, condition = "The tax document was adjusted.") })
	@ResponseHeaders({@ResponseHeader(name="Location", description = "The location of the adjustment.")})
	public Response adjustTaxDoc (final @PathParam("serviceId") String serviceId, final @PathParam("taxDocId") String taxDocId,
			final CisOrder cisOrder)
	{
		final CisTaxDoc taxDoc = getGateway().execute(new AbstractCisExecutable<TaxService, CisTaxDoc>()
		{
			public CisServiceType getServiceType ()
			{
				return CisServiceType.TAX;
			}

			public CisExecutionContext getContext ()
			{
				return TaxDocResource.this.getExecutionContext();
			}
			
			@Override
			public CisTaxDoc execute (final TaxService service)
			{
				// The order body is read from XML or JSON as allowed by @Consumes and passed
				// unchanged to adjust.
				return service.adjust(cisOrder);
			}
		}, serviceId);

		// The adjusted document becomes the entity of a 201 response, and its Location header is
		// derived from that document.
		return new CisResultResponseBuilder(taxDoc, Status.CREATED, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(getUriInfo(), false, true).build();
	}

}
