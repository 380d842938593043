/*
 * Authorizes a payment against a stored profile and turns the outcome into an HTTP response. The
 * request body and the profileId path value go to a payment service, which the gateway selects by
 * serviceId, and the gateway returns a transaction result. An ACCEPT or REVIEW decision gives 201
 * Created and any other decision gives 403 Forbidden. A Location header is built by climbing up
 * from the request path and appending the authorizations segment, the client authorization id and
 * the result id. Later calls can then reach the authorization under the service's general
 * authorizations path instead of under the profile.
 */
package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisPaymentAuthorization;
import com.calvitro.cis.api.payment.model.CisPaymentTransactionResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.AbstractCisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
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
 * JAX-RS Resource class for the authorizations of a specific profile in a PaymentService
 */
@Component
@Scope("request")
@Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
@StatusCodes({
        // These class-level codes document ERROR decisions. The method below also lists 403 for a
        // rejected authorization, so a 403 from this resource can mean either case.
        @ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
        @ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
        @ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
        @ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
        @ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
        @ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
        @ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
        @ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.")
})
public class ProfileAuthorizationsResource extends AbstractResource {

    // Same literal as PspResource.AUTH_RES_PATH, where the general authorizations sub-resource is
    // mounted, so the Location built below points into that tree.
    private static final String AUTH_RES_PATH = "/authorizations/";

    /**
     * Authorizes a payment with a stored profile.
     *
     * @param serviceId The id of the PaymentService where the authorization will be done.
     * @param profileId The profile that will be used to do the authorization.
     * @param request   The {@link com.calvitro.cis.api.payment.model.CisPaymentAuthorization} with the request
     * @return The authorization.
     */
    @TypeHint(CisPaymentTransactionResult.class)
    @StatusCodes({
            // The 201 case covers both ACCEPT and REVIEW decisions, as chosen when the response
            // builder is created; every other decision is sent as 403.
            @ResponseCode(code = 201, condition = "The amount has been successfully authorized."),
            @ResponseCode(code = 403, condition = "The authorization request was rejected.")
    })
    @POST
    @ResponseHeader(name = "Location", description = "The location of the authorization to be used later for other calls (captures, cancellations etc...).")
    public Response authorizationWithProfileId(@PathParam("serviceId") String serviceId,
                                               @PathParam("profileId") final String profileId,
                                               final CisPaymentAuthorization request) {
        // The anonymous executable bundles the service type, the execution context and the call to
        // run. It is passed with serviceId to the gateway, and result holds what the gateway hands
        // back.
        final CisPaymentTransactionResult result = getGateway().execute(new AbstractCisExecutable<PaymentService, CisPaymentTransactionResult>() {
            @Override
            public CisServiceType getServiceType() {
                // Marks the executable as working on PSP-type services, matching the
                // PaymentService type parameter.
                return CisServiceType.PSP;
            }

            @Override
            public CisExecutionContext getContext() {
                // Supplies the execution context held by this resource to the gateway.
                return getExecutionContext();
            }

            @Override
            public CisPaymentTransactionResult execute(PaymentService service) {
                // The profile id travels separately from the body, so the request object does not
                // need to carry it. Both values are final so the anonymous class can capture them.
                return service.authorize(request, profileId);
            }
        }, serviceId);

        // REVIEW counts as success here, so a decision awaiting review still yields 201 with a
        // Location. Any other decision, such as ERROR, gives 403 with the result as body.
        AbstractCisResultResponseBuilder<CisPaymentTransactionResult> responseBuilder = new AbstractCisResultResponseBuilder<CisPaymentTransactionResult>(result,
                (CisDecision.ACCEPT.equals(result.getDecision()) || CisDecision.REVIEW.equals(result.getDecision())) ? Status.CREATED : Status.FORBIDDEN,
                getLocationsBaseUri(), getPartsOfTheUrlToRemove()) {
            @Override
            public void preProcessUrb(UriBuilder uriBuilder) {
                // Three ".." segments climb from the profile's authorizations path back to the
                // service level. For example, once the dot segments resolve, a request to
                // /psp/s1/profiles/p1/authorizations/ points to
                // /psp/s1/authorizations/{clientAuthorizationId}/{id}/.
                uriBuilder.path("..").path("..").path("..").path(AUTH_RES_PATH).path(result.getClientAuthorizationId()).path(result.getId() + "/");
            }

            // Left empty because preProcessUrb already sets the whole Location path.
            @Override
            public void postProcessUrb(UriBuilder uriBuilder) {
                //nothing
            }
        };
        // The Location is derived from the current request's UriInfo through the preProcessUrb
        // hook above. build then produces the response carrying the result and the chosen status.
        return responseBuilder.addLocationFromResult(getUriInfo(), false, false).build();
    }
}
