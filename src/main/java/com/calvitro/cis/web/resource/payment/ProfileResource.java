package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisPaymentProfileRequest;
import com.calvitro.cis.api.payment.model.CisPaymentProfileResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.PUT;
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
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * JAX-RS Resource class for a specific profile in a PaymentService
 */
@Component
@Scope("request")
@Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@StatusCodes({
        // Reached as a sub-resource at /psp/{serviceId}/profiles/{profileId}/. {profileId} is
        // bound by ProfilesResource.
        @ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
        @ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
        @ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
        @ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
        @ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
        @ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
        @ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
        @ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.")
})
public class ProfileResource extends AbstractResource {

    // Path segment for authorizations made with this stored profile. The same value is repeated in
    // ProfileAuthorizationsResource.
    private static final String AUTH_RES_PATH = "/authorizations/";

    /**
     * Deletes a stored profile
     *
     * @param serviceId The id of the PaymentService where the profile will be deleted
     * @param profileId The identifier of the profile to be deleted.
     * @return 204 No Content, or 403 with the result when the delete was rejected.
     */
    @StatusCodes({
            @ResponseCode(code = 201, condition = "The customer profile has been successfully delete."),
            @ResponseCode(code = 403, condition = "The delete request was rejected.")
    })
    @DELETE
    public Response deleteCustomerProfile(@PathParam("serviceId") String serviceId, @PathParam("profileId") final String profileId) {
        final CisPaymentProfileResult result = getGateway().execute(new AbstractCisExecutable<PaymentService, CisPaymentProfileResult>() {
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
                return service.deleteCustomerProfile(profileId);
            }
        }, serviceId);
        // Only ACCEPT gives 204; any other decision is a rejected delete.
        return CisDecision.ACCEPT.equals(result.getDecision()) ? Response.status(Response.Status.NO_CONTENT).build()
                : new CisResultResponseBuilder(result, Status.FORBIDDEN, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).build();
    }

    /**
     * Updates the data of the profile.
     *
     * @param serviceId The id of the PaymentService where the profile will be updated
     * @param profileId The profile to be updated.
     * @param profile   The {@link com.calvitro.cis.api.payment.model.CisPaymentProfileRequest} with the updated data.
     * @return A new Location to use the profile for other calls.
     */
    @TypeHint(CisPaymentProfileResult.class)
    @StatusCodes({
            @ResponseCode(code = 201, condition = "The customer profile has been successfully updated."),
            @ResponseCode(code = 403, condition = "The update request was rejected.")
    })
    @PUT
    @ResponseHeader(name = "Location", description = "The location of the profile to be used for other calls (example : authorizations).")
    public Response updateProfile(@PathParam("serviceId") String serviceId,
                                  @PathParam("profileId") String profileId,
                                  final CisPaymentProfileRequest profile) {
        // The path id overwrites any profile id sent in the body, so the URL alone decides which
        // profile is updated. A missing body gives a NullPointerException before any gateway call.
        profile.setProfileId(profileId);
        final CisPaymentProfileResult result = getGateway().execute(new AbstractCisExecutable<PaymentService, CisPaymentProfileResult>() {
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
                return service.updateCustomerProfile(profile);
            }
        }, serviceId);

        // The Location is built from this request's absolute path,
        // /psp/{serviceId}/profiles/{profileId}, and not from the gateway result.
        UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();
        // Only ACCEPT counts as success here, and it gives 200, not 201. REVIEW and every other
        // decision give 403, unlike profile authorizations, which also accept REVIEW.
        return new CisResultResponseBuilder(result,
                CisDecision.ACCEPT.equals(result.getDecision()) ? Status.OK
                        : Status.FORBIDDEN, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).
                addLocationFromResult(uriBuilder, false, true).build();
    }

    /**
     * Sub resource for authorizations with an existing profile. Authorizations with a profile will return the same
     * response as normal authorizations and can be used for captures, refunds, etc...
     *
     * @return The sub resource that handles these calls.
     */
    @Path(AUTH_RES_PATH)
    public ProfileAuthorizationsResource getProfileAuthorizationsResource() {
        // The sub-resource is taken from the resource context, so the container injects its
        // request-scoped UriInfo and execution context. A plain new instance would not get them.
        return this.getResourceContext().getResource(ProfileAuthorizationsResource.class);
    }
}
