/*
 * Handles a POST that reverses an authorization group. The request body and the orderSetupId path
 * segment, matched earlier by the AuthGroupsResource locator, are wrapped in an executable that
 * the gateway runs against a PSP PaymentService for the serviceId. The returned transaction result
 * becomes the HTTP response: 201 when its decision is ACCEPT and 403 otherwise, with a Location
 * header built from the current request path. Spring creates one instance per HTTP request, so the
 * execution context and URI info read through the inherited getters belong to the request being
 * served.
 */
package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisPaymentTransactionResult;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentReverse;
import com.calvitro.cis.api.payment.model.CisTokenizedPaymentTransactionResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The reverses resource allows payment reverse calls on groups.
 * This resource is accessed relative from the {@link AuthGroupResource#getReverseGroupsResource}.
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
public class AuthGroupReversesResource extends AbstractResource
    {

        /**
         * Contains reverse information needed to execute it.
         * 
         * @param serviceId a valid service identifier
         * @param orderSetupId a valid order setup identifier
         * @param request the reverse information
         * @return the status of the reverse process
         */
        @POST
        @TypeHint(CisPaymentTransactionResult.class)
        @ResponseHeader(name = "Location", description = "The location of the reverse.")
        @StatusCodes(value = { @ResponseCode(code = HttpServletResponse.SC_CREATED, condition = "The group has been successfully reversed."),
                @ResponseCode(code = HttpServletResponse.SC_FORBIDDEN, condition = "The group reverse request was rejected.") })
        public Response reverse(@PathParam("serviceId") final String serviceId, @PathParam("orderSetupId") final String orderSetupId,
                final CisTokenizedPaymentReverse request)
            {
                // The gateway receives both the executable and the serviceId. The executable only
                // states which kind of service it needs, which context to run in and what to do
                // with the PaymentService it is handed, so the service is obtained inside the
                // gateway. request and orderSetupId are final because the anonymous class captures
                // them.
                final CisTokenizedPaymentTransactionResult rstl = getGateway().execute(
                        new AbstractCisExecutable<PaymentService, CisTokenizedPaymentTransactionResult>()
                            {

                                @Override
                                public CisServiceType getServiceType()
                                    {
                                        // PSP marks this as a payment-provider call, matching the
                                        // PaymentService type argument of the executable.
                                        return CisServiceType.PSP;
                                    }

                                @Override
                                public CisExecutionContext getContext()
                                    {
                                        // Delegates to the enclosing resource's context, so the
                                        // service call runs with the data of the current request.
                                        return getExecutionContext();
                                    }

                                @Override
                                public CisTokenizedPaymentTransactionResult execute(final PaymentService service)
                                    {
                                        // The group to reverse is identified by orderSetupId from
                                        // the URL, not by a field of the body, and the service
                                        // result is returned unchanged to the outer method.
                                        return service.reverseAuthorizationGroup(request, orderSetupId);
                                    }
                            }, serviceId);

                // Starts from the absolute path of this request, for example
                // .../groups/G1/reverses, which addLocationFromResult extends into the Location
                // header. Here a UriBuilder is passed, whereas the group setup passes the UriInfo
                // itself.
                final UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();
                // Only an ACCEPT decision yields 201 Created. Any other value yields 403
                // Forbidden, including a null decision, since ACCEPT.equals(null) is false. rstl
                // itself must not be null, or getDecision() throws a NullPointerException. The two
                // booleans select options inside addLocationFromResult and match those used by the
                // capture and group setup calls.
                return new CisResultResponseBuilder(rstl, CisDecision.ACCEPT.equals(rstl.getDecision()) ? Response.Status.CREATED
                        : Response.Status.FORBIDDEN, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(
                        uriBuilder, false, true).build();
            }
    }
