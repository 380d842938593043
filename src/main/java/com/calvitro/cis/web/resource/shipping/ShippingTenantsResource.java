/*
 * Routes shipping requests for a tenant: paths under a service id go to the request-scoped
 * ShippingResource, and a HEAD ping checks that service's connection. The ping borrows the
 * ShippingResource's gateway, execution context and URI data, runs testConnection through the
 * gateway and turns the decision into 200 or 503.
 */
package com.calvitro.cis.web.resource.shipping;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.shipping.service.ShippingService;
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

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

@Component
@Scope(value = WebApplicationContext.SCOPE_REQUEST)
@Path("/shipping/")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class ShippingTenantsResource extends AbstractTenantsResource<ShippingResource>
{
	// No HTTP method annotation is present, so JAX-RS treats this as a sub-resource locator, and
	// every request below a service id is dispatched to the returned ShippingResource. The ping's
	// template has more literal characters, so it is matched ahead of this locator.
	@Path("{serviceId}/")
	@Override
	public ShippingResource getServiceResource()
	{
		return getResourceContext().getResource(ShippingResource.class);
	}

	/**
	 * Test connection to a specific shipping provider configuration eg:"DEFAULT_SHIPPING_CONFIGURATION".
	 * 
	 * <pre>
	 * {@code 
	 * URL : http://{cisserver}/cis/{tenantid}/shipping/{configurationid}/ping
	 * Method: HEAD
	 * }
	 * </pre>
	 * 
	 * @param serviceId
	 *           The serviceid which identifies the configuration for the invocation.
	 * 
	 * @return Response {@link CisResult} with status OK if the decision is ACCEPT, otherwise SERVICE_UNAVAILABLE
	 * 
	 */
	@HEAD
	@Path("{serviceId}/ping")
	@StatusCodes(
	{ @ResponseCode(code = 200, condition = "Connection with service is working."),
			@ResponseCode(code = 503, condition = "Service not available."),
			@ResponseCode(code = 501, condition = "Not implemented.") })
	public Response testConnection(@PathParam("serviceId") final String serviceId)
	{
		// The ping is run through the same resource the locator hands out, so it uses that
		// resource's gateway, context, base URI and URI info rather than this class's own.
		final ShippingResource serviceResource = getServiceResource();
		final CisResult rstl = serviceResource.getGateway().execute(new AbstractCisExecutable<ShippingService, CisResult>()
		{
			@Override
			public CisServiceType getServiceType()
			{
				return CisServiceType.SHIPPING;
			}

			@Override
			public CisExecutionContext getContext()
			{
				// The context comes from the captured serviceResource, keeping the executable tied
				// to the same resource whose gateway runs it.
				return serviceResource.getExecutionContext();
			}

			@Override
			public CisResult execute(final ShippingService service)
			{
				return service.testConnection();
			}
		}, serviceId);
		// The constant is on the left, so a null decision is not ACCEPT and yields 503 instead of
		// throwing.
		if (CisDecision.ACCEPT.equals(rstl.getDecision()))
		{
			return new CisResultResponseBuilder(rstl, Response.Status.OK, serviceResource.getLocationsBaseUri(),
					serviceResource.getPartsOfTheUrlToRemove()).addLocationFromResult(serviceResource.getUriInfo(),
					false, true).build();
		}
		else
		{
			// Same builder and location handling as the OK branch; only the status differs, so a
			// failed ping still carries its result body and links.
			return new CisResultResponseBuilder(rstl, Response.Status.SERVICE_UNAVAILABLE, serviceResource.getLocationsBaseUri(),
					serviceResource.getPartsOfTheUrlToRemove()).addLocationFromResult(serviceResource.getUriInfo(), false, true)
					.build();
		}
	}
}
