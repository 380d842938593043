/*
 * Serves the /geolocation/ root. Requests under {serviceId}/ are delegated to a
 * GeolocationResource, and a HEAD on {serviceId}/ping checks the service connection. The ping runs
 * testConnection through the same gateway and execution context as that resource. It maps the
 * decision onto the HTTP status: 200 for ACCEPT and 503 for anything else.
 */
package com.calvitro.cis.web.resource.geolocation;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.geolocation.service.GeolocationService;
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

@Component
@Scope("request")
@Path("/geolocation/")
@Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class GeolocationTenantsResource extends AbstractTenantsResource<GeolocationResource> {

    // A @Path with no HTTP method annotation makes this a JAX-RS sub-resource locator. The
    // instance comes from the resource context, so it is managed and injected like any other
    // resource instead of being built with new.
    @Path("{serviceId}/")
    @Override
    public GeolocationResource getServiceResource() {
        return getResourceContext().getResource(GeolocationResource.class);
    }



    @HEAD
    @Path("{serviceId}/ping")
    @StatusCodes({
            @ResponseCode(code = 200, condition = "Connection with service is working."),
            @ResponseCode(code = 503, condition = "Service not available."),
            @ResponseCode(code = 501, condition = "Not implemented.")})
    public Response testConnection(@PathParam("serviceId") String serviceId) {
        // The locator is called directly here to borrow that resource's gateway, execution
        // context, URI info and location settings for this request.
        final GeolocationResource serviceResource = getServiceResource();
        final CisResult rstl = serviceResource.getGateway().execute(new AbstractCisExecutable<GeolocationService, CisResult>() {
            public CisServiceType getServiceType() {
                return CisServiceType.GEOLOCATION;
            }

            public CisExecutionContext getContext() {
                // Uses the borrowed resource's context, so the ping runs under the same execution
                // context a geolocate call would.
                return serviceResource.getExecutionContext();
            }

            @Override
            public CisResult execute(GeolocationService service) {
                return service.testConnection();
            }
        }, serviceId);
        // The constant is on the left, so a null decision does not throw. Like any decision other
        // than ACCEPT, it falls through to the 503 response.
        if (CisDecision.ACCEPT.equals(rstl.getDecision())) {
            return new CisResultResponseBuilder(rstl, Response.Status.OK, serviceResource.getLocationsBaseUri(), serviceResource.getPartsOfTheUrlToRemove()).addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
        }
        // Same result body and location handling as the success case; only the status differs.
        return new CisResultResponseBuilder(rstl, Response.Status.SERVICE_UNAVAILABLE, serviceResource.getLocationsBaseUri(), serviceResource.getPartsOfTheUrlToRemove()).addLocationFromResult(serviceResource.getUriInfo(), false, true).build();
    }

}
