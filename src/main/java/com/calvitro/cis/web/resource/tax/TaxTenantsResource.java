/*
 * Root resource under /tax/ that selects a tax tenant by serviceId, hands every tenant-scoped path
 * to a TaxDocsResource and adds a HEAD ping that checks the tenant's tax service. The ping borrows
 * that TaxDocsResource instance for its gateway, execution context and URI settings instead of
 * using its own.
 */
package com.calvitro.cis.web.resource.tax;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.tax.service.TaxService;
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
@Path("/tax/")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class TaxTenantsResource extends AbstractTenantsResource<TaxDocsResource>
{

	/* (non-Javadoc)
	 * @see com.calvitro.cis.web.resource.AbstractTenantsResource#getServiceResource()
	 */
	@Override
	@Path("{serviceId}/")
	public TaxDocsResource getServiceResource ()
	{
		// Serves as the locator for {serviceId}/ and is also called directly by testConnection to
		// borrow the sub-resource's helpers.
		return getResourceContext().getResource(TaxDocsResource.class);
	}

	@HEAD
	@Path("{serviceId}/ping")
	@StatusCodes({
			@ResponseCode(code = 200, condition = "Connection with service is working."),
			@ResponseCode(code = 503, condition = "Service not available."),
			@ResponseCode(code = 501, condition = "Not implemented.") })
	public Response testConnection (final @PathParam("serviceId") String serviceId)
	{
		// Every later step of the ping, including the gateway call, the context and the Location
		// data, goes through this sub-resource instance.
		final TaxDocsResource serviceResource = getServiceResource();
		
		final CisResult result = serviceResource.getGateway().execute(new AbstractCisExecutable<TaxService, CisResult>()
		{
			public CisServiceType getServiceType ()
			{
				return CisServiceType.TAX;
			}
			
			public CisExecutionContext getContext ()
			{
				return serviceResource.getExecutionContext();
			}

			@Override
			public CisResult execute (final TaxService service)
			{
				// The ping yields a plain CisResult instead of a tax document, so only its
				// decision is inspected.
				return service.testConnection();
			}
		}, serviceId);

		// Only ACCEPT gives 200; any other decision, including a null one, gives 503, because
		// ACCEPT.equals(null) is false.
		if (CisDecision.ACCEPT.equals(result.getDecision()))
		{
			// Both branches build the same response apart from the status; because this is a HEAD
			// request, the client receives only the status and headers.
			return new CisResultResponseBuilder(result, Status.OK, serviceResource.getLocationsBaseUri(), serviceResource.getPartsOfTheUrlToRemove())
					.addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
		}
		else
		{
			return new CisResultResponseBuilder(result, Status.SERVICE_UNAVAILABLE, serviceResource.getLocationsBaseUri(), serviceResource.getPartsOfTheUrlToRemove())
					.addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
		}
	}

}
