/*
 * Roots the fraud API at /fraud/ and routes each {serviceId} segment to a FraudResource. The
 * report, status-update and result sub-resources branch off from that FraudResource. The class
 * also answers HEAD on /fraud/{serviceId}/ping by running the service's connection test and
 * mapping its decision to 200 or 503. The ping takes its gateway, execution context and URI
 * helpers from a FraudResource obtained through the same locator. That way it works with the same
 * per-request state that the sub-resources use.
 */
package com.calvitro.cis.web.resource.fraud;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.fraud.service.FraudService;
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

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Encapsulates all fraud functionality.
 */
@Component
@Scope("request")
@Path("/fraud/")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class FraudTenantsResource extends AbstractTenantsResource<FraudResource> {

    // This is a sub-resource locator: the {serviceId} segment is matched here but not read. It
    // stays available as a path parameter to the methods further down.
    @Override
    @Path("{serviceId}/")
    public FraudResource getServiceResource() {
        // Going through the resource context instead of new lets the container build the
        // request-scoped FraudResource with its injected state.
        return getResourceContext().getResource(FraudResource.class);
    }

    /**
     * Does a HEAD so called ping operation to test the connection to the service.
     * 
     * @param serviceId
     *            The service id to use for the call.
     * @return OK if the service accepted, otherwise service unavailable
     */
    @HEAD
    @Path("{serviceId}/ping")
    @StatusCodes(value = {
            @ResponseCode(code = 200, condition = "Connection with service is working."),
            @ResponseCode(code = 503, condition = "Service not available."),
            @ResponseCode(code = 501, condition = "Not implemented.")
    })
    public Response testConnection(@PathParam("serviceId") final String serviceId) {
        // Held in a final local so the anonymous executable below can read it, and so both
        // response branches use the same instance.
        final FraudResource serviceResource = getServiceResource();
        final CisResult result = serviceResource.getGateway().execute(new AbstractCisExecutable<FraudService, CisResult>() {
            @Override
            public CisServiceType getServiceType() {
                return CisServiceType.FRAUD;
            }

            @Override
            public CisExecutionContext getContext() {
                // The context comes from the FraudResource rather than from this class, keeping
                // the ping consistent with calls made through the sub-resources.
                return serviceResource.getExecutionContext();
            }

            @Override
            public CisResult execute(final FraudService service) {
                // This is the only service call; its decision alone chooses the status below.
                return service.testConnection();
            }
        }, serviceId);
        // Only ACCEPT counts as a working connection; any other decision, including a null one,
        // leads to 503. Calling equals on the constant avoids an exception when the decision is
        // null.
        if (CisDecision.ACCEPT.equals(result.getDecision())) {
            // The two branches differ only in status. For a HEAD request HTTP sends headers
            // without a body, so the caller sees the status and headers only.
            return new CisResultResponseBuilder(result, Response.Status.OK, serviceResource.getLocationsBaseUri(), serviceResource.getPartsOfTheUrlToRemove()).addLocationFromResult(
                    serviceResource.getUriInfo(), false, true).build();
        } else {
            return new CisResultResponseBuilder(result, Response.Status.SERVICE_UNAVAILABLE, serviceResource.getLocationsBaseUri(), serviceResource.getPartsOfTheUrlToRemove())
                    .addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
        }
    }
}
