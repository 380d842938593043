/*
 * Creates authorization groups and routes requests for one existing group onward. A POST wraps the
 * authorization body in an executable that the gateway runs on a PSP PaymentService for the
 * serviceId path segment, then maps the result to 201 or 403 with a Location header. A further
 * path segment is captured as orderSetupId and handed to AuthGroupResource. Its own locators lead
 * to the reverses and grouped authorizations resources, which read that value back through
 * @PathParam. Instances are request scoped in Spring.
 */
package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentAuthorization;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentTransactionResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The groups resource class which allows setting up authorization groups and access to a specific group's resources.
 * 
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@StatusCodes(value = { @ResponseCode(code = HttpServletResponse.SC_FORBIDDEN, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"), // 403 Forbidden
        @ResponseCode(code = HttpServletResponse.SC_NOT_FOUND, condition = "CisDecision = ERROR - Not Found : Resource not found"), // 404 Not Found
        @ResponseCode(code = HttpServletResponse.SC_PRECONDITION_FAILED, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."), // 412 Precondition Failed
        @ResponseCode(code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."), // 500 Internal Server Error
        @ResponseCode(code = HttpServletResponse.SC_NOT_IMPLEMENTED, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."), // 501 Not Implemented
        @ResponseCode(code = HttpServletResponse.SC_BAD_GATEWAY, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."), // 502 Bad Gateway
        @ResponseCode(code = HttpServletResponse.SC_SERVICE_UNAVAILABLE, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."), // 503 Service Unavailable
        @ResponseCode(code = HttpServletResponse.SC_GATEWAY_TIMEOUT, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.") }) // 504 Gateway Timeout
public class AuthGroupsResource extends AbstractResource
    {

        /**
         * Setup an authorization group, different from orders.
         * 
         * @param serviceId
         *            the service Id.
         * @param request
         *            the actual authorization.
         * @return the status of the authorization.
         */
        @POST
        @TypeHint(CisTokenizedPaymentTransactionResult.class)
        @ResponseHeader(name = "Location", description = "The location of the authorization group.")
        @StatusCodes(value = { @ResponseCode(code = HttpServletResponse.SC_CREATED, condition = "The amount has been successfully authorized."),
                @ResponseCode(code = HttpServletResponse.SC_FORBIDDEN, condition = "The authorization request was rejected.") })
        public Response setupPaypalOrder(@PathParam("serviceId") final String serviceId,
                final CisTokenizedPaymentAuthorization request)
            {

                // Nothing calls a PaymentService directly here. The gateway gets the executable
                // plus serviceId and calls execute with the service it resolves. request is final
                // so the anonymous class can capture it.
                final CisTokenizedPaymentTransactionResult rstl = getGateway().execute(
                        new AbstractCisExecutable<PaymentService, CisTokenizedPaymentTransactionResult>()
                            {

                                @Override
                                public CisServiceType getServiceType()
                                    {
                                        // Requests a payment-provider service, matching the
                                        // PaymentService type parameter of the executable.
                                        return CisServiceType.PSP;
                                    }

                                @Override
                                public CisExecutionContext getContext()
                                    {
                                        // Uses the execution context of this request-scoped
                                        // resource, so per-request data reaches the service call.
                                        return getExecutionContext();
                                    }

                                @Override
                                public CisTokenizedPaymentTransactionResult execute(final PaymentService service)
                                    {
                                        // Unlike the reverse call, no group identifier is passed,
                                        // since this path has no orderSetupId segment. The whole
                                        // body goes to setupAuthorizationGroup.
                                        return service.setupAuthorizationGroup(request);
                                    }
                            }, serviceId);

                // ACCEPT maps to 201 Created, and every other decision, null included, maps to 403
                // Forbidden. A null result would throw a NullPointerException at getDecision().
                // The UriInfo itself goes to addLocationFromResult, whereas
                // AuthGroupReversesResource passes a UriBuilder from getAbsolutePathBuilder; the
                // boolean options are the same false and true.
                return new CisResultResponseBuilder(rstl, CisDecision.ACCEPT.equals(rstl.getDecision()) ? Response.Status.CREATED
                        : Response.Status.FORBIDDEN, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(
                        getUriInfo(), false, true).build();
            }

        /**
         * Provides a JAX-RS sub resource to access a specific group through the {@link AuthGroupResource} REST resource class.
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/groups/{orderSetupId}
         * </pre>
         * 
         * @return the REST resource instance that allows access to the group with {orderSetupId}
         * @see AuthGroupResource
         */
        @Path(value = "{orderSetupId}")
        public AuthGroupResource getAuthGroupResource()
            {
                // Acts as a sub-resource locator. JAX-RS matches the {orderSetupId} template
                // first, so the captured value stays available to @PathParam in the resources
                // reached from the returned AuthGroupResource. The instance comes from the
                // resource context rather than a plain new, so the container initializes it.
                return getResourceContext().getResource(AuthGroupResource.class);
            }
    }
