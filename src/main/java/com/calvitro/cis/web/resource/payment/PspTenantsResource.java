/*
 * Root of the payment-service URI tree at /psp/, where each {serviceId}/ is delegated to a
 * PspResource. A HEAD on {serviceId}/ping runs the service's connection test through that
 * PspResource's gateway and execution context. An ACCEPT decision gives 200 and any other decision
 * gives 503. Both carry the result as body and a Location built from the PspResource's UriInfo.
 */
package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.payment.service.PaymentService;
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

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * JAX-RS Resource class for listing use cases for payment gateways
 * <p/>
 * Example URI: /psp/{serviceId}/
 */
@Scope("request")
@Path("/psp/")
@Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@Component
public class PspTenantsResource extends AbstractTenantsResource<PspResource> {

    // Locator for one payment service; the {serviceId} it matches is read by PspResource's own
    // methods.
    @Path("{serviceId}/")
    @Override
    public PspResource getServiceResource() {
        return this.getResourceContext().getResource(PspResource.class);
    }

    /**
     * Tests the connectivity of the specified gateway
     *
     * @param serviceId the gateway to test
     */
    @HEAD
    @Path("{serviceId}/ping")
    @StatusCodes({
            @ResponseCode(code = 200, condition = "Connection with service is working."),
            @ResponseCode(code = 503, condition = "Service not available."),
            @ResponseCode(code = 501, condition = "Not implemented.")
    })
    public Response testConnection(@PathParam("serviceId") String serviceId) {
        // The PspResource from the locator supplies the gateway, execution context, location
        // settings and UriInfo that the ping uses.
        final PspResource serviceResource = getServiceResource();
        CisResult result = serviceResource.getGateway().execute(
                new AbstractCisExecutable<PaymentService, CisResult>() {
                    @Override
                    public CisServiceType getServiceType() {
                        return CisServiceType.PSP;
                    }

                    @Override
                    public CisExecutionContext getContext() {
                        // The context comes from the PspResource rather than this class, matching
                        // the other executables in the PspResource tree.
                        return serviceResource.getExecutionContext();
                    }

                    @Override
                    public CisResult execute(PaymentService service) {
                        return service.testConnection();
                    }
                }, serviceId);
        // Only ACCEPT counts as a working connection. For example, an ERROR decision falls to the
        // else branch.
        if (CisDecision.ACCEPT.equals(result.getDecision())) {
            return new CisResultResponseBuilder(result, Response.Status.OK,
                    serviceResource.getLocationsBaseUri(), serviceResource.getPartsOfTheUrlToRemove())
                    .addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
        } else {
            // The result is still returned as the body, so callers see the decision that caused
            // the 503.
            return new CisResultResponseBuilder(result, Response.Status.SERVICE_UNAVAILABLE,
                    serviceResource.getLocationsBaseUri(), serviceResource.getPartsOfTheUrlToRemove())
                    .addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
        }
    }
}
