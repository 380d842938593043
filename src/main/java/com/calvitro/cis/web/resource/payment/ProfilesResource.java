/*
 * Creates stored payment profiles under a payment service and routes deeper paths to a single
 * profile's resource. The POST body goes through the gateway to the service chosen by serviceId.
 * The nested validation result of the returned profile result then gets an href built from the
 * authorizations sub-resource of the parent PspResource. The response is 201 for ACCEPT and 403
 * otherwise, with a Location. The pspResource field must be set before the POST runs; it is
 * autowired, and PspResource also overwrites it with itself when it hands out this sub-resource.
 */
package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisExternalPaymentRequest;
import com.calvitro.cis.api.payment.model.CisPaymentProfileResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import java.net.URI;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriBuilder;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * JAX-RS Resource class for the profiles of a PaymentService
 */
@Scope("request")
@Component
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
@SuppressWarnings("squid:S2229")
public class ProfilesResource extends AbstractResource {

    // Parent resource used to reach the authorizations sub-resource.
    // PspResource.getVendorProfilesResultResource replaces the injected value with itself through
    // the setter.
    @Autowired
    private PspResource pspResource;

    /**
     * Adds a profile with external credit card data or with credit card alias.
     *
     * @param serviceId The id of the PaymentService where the profile will be added.
     * @param profile   The {@link com.calvitro.cis.api.payment.model.CisExternalPaymentRequest} with the data.
     * @return A Location to use the profile for other calls.
     */
    @TypeHint(CisPaymentProfileResult.class)
    @StatusCodes({
            // Only an ACCEPT decision gives 201; a 403 here means the service returned any other
            // decision.
            @ResponseCode(code = 201, condition = "The profile was successfully created."),
            @ResponseCode(code = 403, condition = "The profile was rejected.")
    })
    @POST
    @ResponseHeader(name = "Location", description = "The location of the profile to be used for other calls (example : authorizations).")
    public Response addExternalProfiles(@PathParam("serviceId") final String serviceId, final CisExternalPaymentRequest profile) {
        // The whole request body goes to handleExternalProfile, and the returned profile result
        // drives both the href below and the status.
        final CisPaymentProfileResult result
                = getGateway().execute(new AbstractCisExecutable<PaymentService, CisPaymentProfileResult>() {
            @Override
            public CisServiceType getServiceType() {
                return CisServiceType.PSP;
            }

            @Override
            public CisExecutionContext getContext() {
                return getExecutionContext();
            }

            @Override
            public CisPaymentProfileResult execute(PaymentService service) {
                return service.handleExternalProfile(profile);
            }
        }, serviceId);

        // The href base is the absolute path from the UriInfo of the authorizations sub-resource
        // fetched through pspResource. A null pspResource would throw here.
        URI validationResultUri = getPspResource().getAuthorizationsResource().getUriInfo().getAbsolutePath();
        UriBuilder builder = UriBuilder.fromUri(validationResultUri);
        // The validation result's id becomes the last path segment. getValidationResult must not
        // be null at this point, or the call throws.
        builder.path(result.getValidationResult().getId());
        // The href is written onto the result before the response builder receives it, so it is
        // part of the returned result.
        result.getValidationResult().setHref(builder.build().toString());
        // Only ACCEPT gives 201; any other decision is a rejected profile and gives 403.
        return new CisResultResponseBuilder(result,
                CisDecision.ACCEPT.equals(result.getDecision()) ? Status.CREATED
                        : Status.FORBIDDEN, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).
                addLocationFromResult(getUriInfo(), false, true).build();
    }

    // Gives addExternalProfiles access to the parent resource.
    public PspResource getPspResource() {
        return pspResource;
    }

    // Called by PspResource right after it obtains this instance, linking the child to the parent
    // serving the same request.
    public void setPspResource(PspResource pspResource) {
        this.pspResource = pspResource;
    }

    /**
     * Sub resource for the management profiles (one level deeper).
     *
     * @return The sub resource that handles these calls.
     */
    @Path("/{profileId}")
    public ProfileResource getProfileResource() {
        // The resource context supplies the single-profile resource, whose methods read the
        // {profileId} value matched by this locator's path.
        return this.getResourceContext().getResource(ProfileResource.class);
    }

}
