/*
 * Creates tax documents of three kinds from a posted order: quotes, posts and invoices. The class
 * is a sub-resource below the tenant path, so serviceId comes from the enclosing template, and the
 * class-level @Consumes and @Produces let every method read and write XML or JSON. The three POST
 * methods are identical apart from the TaxService method their anonymous executable calls. Each
 * one sends its executable with serviceId through the gateway and answers 201, with a Location
 * built from the returned document. Requests addressed to a single post or invoice are forwarded
 * to TaxDocResource by the locator at the end.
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
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The TaxDocsResource handles posting quotes, posts and invoices, and delegates to TaxDocResource
 * 
 * 
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@StatusCodes({ 
		// Documentation-only error codes for Enunciate, shared by all three create methods; the
		// actual status comes from the response builders below.
		@ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"), 
		@ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
		@ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."), 
		@ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."), 
		@ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."), 
		@ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."), 
		@ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."), 
		@ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.") })
public class TaxDocsResource extends AbstractResource
{
	@POST
	@Path("/quotes")
	@TypeHint(CisTaxDoc.class)
	@StatusCodes({ @ResponseCode(code = 201, condition = "Taxes were calculated and a new tax doc was created."),
			@ResponseCode(code = 409, condition = "A persisted document with the given ID already exists and cannot be posted again.") })
	public Response createQuote (final CisOrder order, @PathParam("serviceId") final String serviceId)
	{
		// The gateway supplies the TaxService for serviceId, and the document returned by execute
		// becomes the response entity.
		final CisTaxDoc taxDoc = getGateway().execute(new AbstractCisExecutable<TaxService, CisTaxDoc>()
		{
			public CisServiceType getServiceType ()
			{
				return CisServiceType.TAX;
			}

			public CisExecutionContext getContext ()
			{
				// The context comes from this request-scoped resource, reached through
				// TaxDocsResource.this because the executable is an anonymous inner class.
				return TaxDocsResource.this.getExecutionContext();
			}

			@Override
			public CisTaxDoc execute (final TaxService service)
			{
				// Calling quote is the only point where this method differs from createPost and
				// createInvoice.
				return service.quote(order);
			}
		}, serviceId);

		// Every create method builds the same response: status 201, the tax document as entity,
		// and a Location taken from the result with the same flags.
		return new CisResultResponseBuilder(taxDoc, Status.CREATED, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(getUriInfo(), false, true)
				.build();
	}

	@POST
	@Path("/posts/")
	@TypeHint(CisTaxDoc.class)
	@StatusCodes({ @ResponseCode(code = 201, condition = "Taxes were calculated and a new tax doc was created."),
			@ResponseCode(code = 409, condition = "A persisted document with the given ID already exists and cannot be posted again.") })
	public Response createPost (final CisOrder order, @PathParam("serviceId") final String serviceId)
	{
		// Same flow as createQuote, except that the executable calls post.
		final CisTaxDoc taxDoc = getGateway().execute(new AbstractCisExecutable<TaxService, CisTaxDoc>()
		{
			public CisServiceType getServiceType ()
			{
				return CisServiceType.TAX;
			}

			public CisExecutionContext getContext ()
			{
				return TaxDocsResource.this.getExecutionContext();
			}
			
			@Override
			public CisTaxDoc execute (final TaxService service)
			{
				return service.post(order);
			}
		}, serviceId);

		return new CisResultResponseBuilder(taxDoc, Status.CREATED, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(getUriInfo(), false, true)
				.build();
	}

	@POST
	@Path("/invoices/")
	@TypeHint(CisTaxDoc.class)
	@StatusCodes({ @ResponseCode(code = 201, condition = "Taxes were calculated and a new tax doc was created."),
			@ResponseCode(code = 409, condition = "A persisted document with the given ID already exists and cannot be posted again.") })
	public Response createInvoice (final CisOrder order, @PathParam("serviceId") final String serviceId)
	{
		// Same flow as createQuote, except that the executable calls invoice.
		final CisTaxDoc taxDoc = getGateway().execute(new AbstractCisExecutable<TaxService, CisTaxDoc>()
		{
			public CisServiceType getServiceType ()
			{
				return CisServiceType.TAX;
			}

			public CisExecutionContext getContext ()
			{
				return TaxDocsResource.this.getExecutionContext();
			}
			
			@Override
			public CisTaxDoc execute (final TaxService service)
			{
				return service.invoice(order);
			}
		}, serviceId);

		return new CisResultResponseBuilder(taxDoc, Status.CREATED, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(getUriInfo(), false, true)
				.build();
	}

	// Sub-resource locator with no HTTP method annotation. The regex parameter a accepts only the
	// literal segments posts or invoices, so quotes/{id} does not match and quotes cannot be
	// addressed individually through this class. The taxDocId segment stays bound for
	// TaxDocResource's @PathParam arguments.
	@Path("{a:posts|invoices}/{taxDocId}")
	public TaxDocResource getResultResource ()
	{
		// The instance is obtained from the resource context rather than constructed with new, so
		// the framework provides it.
		return getResourceContext().getResource(TaxDocResource.class);
	}

}
