/*
 * Serves one payment service selected by serviceId. A HEAD endpoint returns the service's hosted
 * payment URL as a Location header, and four sub-resource locators hand off profiles,
 * authorizations, payment sessions and authorization groups. Each locator fetches its child from
 * the resource context. Only the profiles locator links the child back to this instance, which
 * ProfilesResource needs to build hrefs under the authorizations path. Because the executable's
 * result type is CisResult, the URL travels back from the gateway in the id field of a plain
 * CisResult.
 */
package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.common.ws.URIUtils;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.resource.AbstractResource;

import java.net.URI;

import javax.ws.rs.Consumes;
import javax.ws.rs.HEAD;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.ResponseHeaders;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * JAX-RS Resource class for a Payment Gateway
 */
@Component
@Scope("request")
@Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@StatusCodes({
        @ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
        @ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
        @ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
        @ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
        @ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
        @ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
        @ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
        @ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.")
})
public class PspResource extends AbstractResource {

    // Public mount path of the authorizations sub-resource. ProfileAuthorizationsResource builds
    // Locations that point under this same segment.
    public static final String AUTH_RES_PATH = "/authorizations/";
    // Mount path for stored profiles, handled by ProfilesResource.
    private static final String PROF_RES_PATH = "/profiles/";
    // Mount path for payment sessions.
    private static final String INIT_PAYMENT_RES_PATH = "/paymentsessions/";
    // Mount path for authorization groups.
    private static final String AUTH_GROUP_RES_PATH = "/authorizationsgroups/";

    /**
     * Returns the CIS hosted payment url.
     *
     * @param serviceId The id of the PaymentService.
     * @return 204 No Content with the hosted payment url as Location header.
     */
    @StatusCodes({@ResponseCode(code = 204, condition = "No content. Successful.")})
    @ResponseHeaders(@ResponseHeader(name = "Location", description = "The url of the response header."))
    @HEAD
    @Path("/hpfurl")
    public Response getLocation(@PathParam("serviceId") final String serviceId) {
        // The gateway runs the executable against the service chosen by serviceId, and result is
        // what it returns.
        CisResult result = getGateway().execute(new AbstractCisExecutable<PaymentService, CisResult>() {
            @Override
            public CisServiceType getServiceType() {
                return CisServiceType.PSP;
            }

            @Override
            public CisExecutionContext getContext() {
                return getExecutionContext();
            }

            @Override
            public CisResult execute(PaymentService service) {
                // A fresh CisResult serves only as a carrier, with the hosted payment URL stored
                // as its id. No decision is set on it here.
                CisResult hpfResult = new CisResult();
                hpfResult.setId(service.getHpfUrl());
                return hpfResult;
            }
        }, serviceId);
        // The URL string from the result's id is passed to URIUtils.createNewUri. The URI it
        // returns becomes the Location header.
        URI uri = URIUtils.createNewUri(result.getId());
        // The status is 204 in every case, whatever the returned result holds.
        return Response.status(Response.Status.NO_CONTENT).location(uri).build();
    }

    /**
     * Sub resource for the management of stored profiles (one level deeper).
     *
     * @return The sub resource that handles these calls.
     */
    @Path(PROF_RES_PATH)
    public ProfilesResource getVendorProfilesResultResource() {
        // A new request-scoped ProfilesResource comes from the resource context.
        ProfilesResource resource = getResourceContext().getResource(ProfilesResource.class);
        // Must happen before returning. addExternalProfiles calls
        // getPspResource().getAuthorizationsResource(), so the child needs this parent to build
        // its validation href.
        resource.setPspResource(this);
        return resource;
    }

    /**
     * Sub resource for the management authorizations (one level deeper).
     *
     * @return The sub resource that handles these calls.
     */
    @Path(AUTH_RES_PATH)
    public AuthorizationsResource getAuthorizationsResource() {
        // Authorizations sub-resource; ProfilesResource also calls this locator directly to read
        // its UriInfo.
        return this.getResourceContext().getResource(AuthorizationsResource.class);
    }

    /**
     * Sub resource for payment sessions.
     *
     * @return The sub resource that handles these calls.
     */
    @Path(INIT_PAYMENT_RES_PATH)
    public PaymentSessionsResource getPaymentsResource() {
        // Payment sessions sub-resource, taken from the resource context with no extra wiring.
        return this.getResourceContext().getResource(PaymentSessionsResource.class);
    }


    /**
     * Sub resource for authorization groups.
     *
     * @return The sub resource that handles these calls.
     */
    @Path(AUTH_GROUP_RES_PATH)
    public AuthGroupsResource getAuthGroupsResource() {
        // Authorization groups sub-resource, taken from the resource context with no extra wiring.
        return this.getResourceContext().getResource(AuthGroupsResource.class);
    }
}
