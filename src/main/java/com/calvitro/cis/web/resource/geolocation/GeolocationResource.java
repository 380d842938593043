/*
 * Exposes geolocation as a POST endpoint. The request body is wrapped in an executable, which the
 * gateway from the base resource receives together with serviceId, and the resulting
 * GeoLocationResult becomes a 201 response. The class has no @Path of its own. It is reached
 * through the sub-resource locator of GeolocationTenantsResource, which supplies the {serviceId}
 * template value, so the full path is /geolocation/{serviceId}/geolocation/.
 */
package com.calvitro.cis.web.resource.geolocation;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.geolocation.service.GeolocationService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.ResponseHeaders;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * <b>Resource class for the {@link com.calvitro.cis.api.geolocation.service.GeolocationService}</b>
 * <p/>
 * Service documentation : <b>{baseURI}/geolocation/{serviceId}/</b>
 */
@Component
@Scope("request")
@Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@StatusCodes(value = {
        @ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
        @ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
        @ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it " +
                "from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
        @ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION " +
                "which prevented it from fulfilling the request."),
        @ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
        @ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or " +
                "unexpected result."),
        @ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The " +
                "implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
        @ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send " +
                "the request again later.")
})
public class GeolocationResource extends AbstractResource {

    /**
     * Aggregated geolocation invocation.
     *
     * @param location  The location request in {@link com.calvitro.cis.api.geolocation.model.CisLocationRequest} format.
     * @param serviceId The service identifier.
     * @return A response containing the {@link GeoLocationResult}.
     */
    @POST
    @TypeHint(GeoLocationResult.class)
    @StatusCodes(@ResponseCode(code = 201, condition = "The geolocation result was created."))
    @ResponseHeaders(@ResponseHeader(name = HttpHeaders.CONTENT_LOCATION, description = "The location of the geolocation result."))
    @Path("geolocation/")
    public Response geolocate(final CisLocationRequest location, @PathParam("serviceId") final String serviceId) {
        // The anonymous executable supplies what the gateway asks for: the service type, the
        // execution context, and the call to make on the GeolocationService it is handed.
        // serviceId is passed to the gateway alongside it.
        final GeoLocationResult rstl = getGateway().execute(new AbstractCisExecutable<GeolocationService, GeoLocationResult>() {
            public CisServiceType getServiceType() {
                // Fixes the service type to GEOLOCATION, matching the GeolocationService type
                // parameter of the executable.
                return CisServiceType.GEOLOCATION;
            }

            // Qualified with GeolocationResource.this so the context comes from the enclosing
            // request-scoped resource rather than from any method of that name the anonymous class
            // might inherit.
            public CisExecutionContext getContext() {
                return GeolocationResource.this.getExecutionContext();
            }

            @Override
            public GeoLocationResult execute(GeolocationService service) {
                // Forwards the request body unchanged. location is captured from the enclosing
                // method, which is why that parameter is final.
                return service.getLocation(location);
            }
        }, serviceId);
        // Builds the reply with status 201 CREATED from the result, the base URI for locations and
        // the URL parts to strip, then adds a location taken from the result and the current
        // request URI. Both flags are true here, while the ping in GeolocationTenantsResource
        // passes false for the first.
        return new CisResultResponseBuilder(rstl, Response.Status.CREATED, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(getUriInfo(), true, true).build();
    }
}
