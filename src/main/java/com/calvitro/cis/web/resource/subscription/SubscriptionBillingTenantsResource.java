/*
 * Root entry under /sub/ that resolves a service id to a SubscriptionBillingResource and offers a
 * HEAD ping for testing the connection to that service. The ping does not use state of its own. It
 * borrows the gateway, execution context, URI info and location settings from the located service
 * resource. It then maps the service's decision to 200 for ACCEPT and 503 for anything else.
 */
package com.calvitro.cis.web.resource.subscription;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractTenantsResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.HEAD;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * Contracts for the SubscriptionBilling service.
 * 
 */
@Component
@Scope("request")
@Path("/sub/")
@Consumes({ "application/xml", "application/json" })
@Produces({ "application/xml", "application/json" })
public class SubscriptionBillingTenantsResource extends AbstractTenantsResource<SubscriptionBillingResource>
{
    // The {serviceId} segment captured here is what child resources, such as
    // SubscriptionBillingResource and its sub-resources, read through @PathParam("serviceId").
    @Override
    @Path("{serviceId}/")
    public SubscriptionBillingResource getServiceResource()
    {
        return this.getResourceContext().getResource(SubscriptionBillingResource.class);
    }

    @HEAD
    @Path("{serviceId}/ping")
    @StatusCodes(value = {
            @ResponseCode(code = 200, condition = "Connection with service is working."),
            @ResponseCode(code = 503, condition = "Service not available."),
            @ResponseCode(code = 501, condition = "Not implemented.")
    })
    public Response testConnection(@PathParam("serviceId") final String serviceId)
    {
        // The locator is called directly rather than through JAX-RS dispatch, so the ping obtains
        // a request-scoped service resource from the resource context and reuses its gateway and
        // settings.
        final SubscriptionBillingResource serviceResource = this.getServiceResource();
        final CisResult rstl = serviceResource.getGateway().execute(new AbstractCisExecutable<SubscriptionService, CisResult>()
        {
            @Override
            public CisServiceType getServiceType()
            {
                return CisServiceType.SUB;
            }

            @Override
            public CisExecutionContext getContext()
            {
                return serviceResource.getExecutionContext();
            }

            @Override
            public CisResult execute(final SubscriptionService service)
            {
                return service.testConnection();
            }
        }, serviceId);

        // Any decision other than ACCEPT, including a null decision, falls through to 503.
        // ACCEPT.equals(null) is false.
        if (CisDecision.ACCEPT.equals(rstl.getDecision()))
        {
            // Both branches build the body and the Location header in the same way from the
            // service resource; only the HTTP status differs.
            return new CisResultResponseBuilder(rstl, Response.Status.OK, serviceResource.getLocationsBaseUri(),
                    serviceResource.getPartsOfTheUrlToRemove()).addLocationFromResult(
                    serviceResource.getUriInfo(), false, true).build();
        }
        return new CisResultResponseBuilder(rstl, Response.Status.SERVICE_UNAVAILABLE, serviceResource.getLocationsBaseUri(),
                serviceResource.getPartsOfTheUrlToRemove()).addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
    }
}
