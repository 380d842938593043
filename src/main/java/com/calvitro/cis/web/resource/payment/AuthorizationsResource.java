/*
 * Records an externally made payment authorization and gives access to an existing one. A POST
 * passes the body to handleExternalAuthorization through an executable that the gateway runs on a
 * PSP PaymentService for the serviceId. The response is built by an anonymous result builder whose
 * hook appends the returned clientAuthorizationId and id to the request path. Those two segments
 * have the same form the {clientAuthorizationId}/{transactionId} locator matches, so the Location
 * header leads to the AuthorizationResource from which captures, reverses and reauthorizations are
 * reached. Instances are request scoped.
 */
package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisExternalPaymentRequest;
import com.calvitro.cis.api.payment.model.CisPaymentTransactionResult;
import com.calvitro.cis.api.payment.service.PaymentService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.AbstractCisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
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
 * The authorizations resource class resource.
 * 
 * This resource is accessed relative from the {@link ExternalTransactionsResource#getAuthorizationsResource}.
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
public class AuthorizationsResource extends AbstractResource
    {
        /**
         * Authorizes the specified amount.
         * 
         * @param serviceId
         *            the service Id.
         * @param request
         *            the actual authorization.
         * @return the status of the authorization.
         */
        @POST
        @TypeHint(CisPaymentTransactionResult.class)
        @ResponseHeader(name = "Location", description = "The location of the authorization to be used later for other calls (captures, cancellations etc...).")
        @StatusCodes(value = { @ResponseCode(code = HttpServletResponse.SC_CREATED, condition = "The amount has been successfully authorized."),
                @ResponseCode(code = HttpServletResponse.SC_FORBIDDEN, condition = "The authorization request was rejected.") })
        public Response addExternalAuthorization(@PathParam("serviceId") final String serviceId,
                final CisExternalPaymentRequest request)
            {
                // The gateway is given the executable and the serviceId; it supplies the
                // PaymentService to execute and returns its result. request is final because the
                // anonymous class captures it.
                final CisPaymentTransactionResult rstl = getGateway().execute(
                        new AbstractCisExecutable<PaymentService, CisPaymentTransactionResult>()
                            {
                                @Override
                                public CisServiceType getServiceType()
                                    {
                                        // Asks for a payment-provider service, consistent with the
                                        // PaymentService type argument.
                                        return CisServiceType.PSP;
                                    }

                                @Override
                                public CisExecutionContext getContext()
                                    {
                                        // Returns the enclosing resource's per-request execution
                                        // context.
                                        return getExecutionContext();
                                    }

                                @Override
                                public CisPaymentTransactionResult execute(final PaymentService service)
                                    {
                                        // The external authorization body is passed as is. The
                                        // identifiers later used for the Location header come from
                                        // the returned result, not from the request.
                                        return service.handleExternalAuthorization(request);
                                    }
                            }, serviceId);

                // The status choice matches the other resources: ACCEPT gives 201 Created, any
                // other or null decision gives 403 Forbidden, and a null result would throw at
                // getDecision(). The anonymous subclass supplies the two URI hooks, which here
                // build the location path from two fields of the result. rstl is final so those
                // hooks can read it.
                AbstractCisResultResponseBuilder<CisPaymentTransactionResult> responseBuilder = new AbstractCisResultResponseBuilder<CisPaymentTransactionResult>(
                        rstl, CisDecision.ACCEPT.equals(rstl.getDecision()) ? Response.Status.CREATED : Response.Status.FORBIDDEN, getLocationsBaseUri(), getPartsOfTheUrlToRemove())
                    {
                        public void preProcessUrb(UriBuilder urb)
                            {
                                // Appends the client authorization id and then the transaction id
                                // with a trailing slash. For a result with clientAuthorizationId
                                // A1 and id T9, a request path P becomes P/A1/T9/, the form
                                // matched by getAuthorizationResource. The order of the two path
                                // calls fixes the order of the segments.
                                urb.path(rstl.getClientAuthorizationId()).path(rstl.getId() + "/");
                            }

                        // Leaves the builder unchanged, so no segment is added at this stage.
                        public void postProcessUrb(UriBuilder urb)
                            {
                            }
                    };

                // Passes the UriInfo with both booleans false, unlike the true second flag used by
                // the capture and group calls. What each flag selects is decided inside
                // addLocationFromResult.
                return responseBuilder.addLocationFromResult(getUriInfo(), false, false).build();
            }

        /**
         * Provides a JAX-RS sub resource to access and create captures, reverses, re-authorizations...
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/{clientAuthorizationId}/{transactionId}
         * </pre>
         * 
         * @return the REST resource instance that allows access to the authorization
         * @see AuthorizationResource
         */
        @Path(value = "{clientAuthorizationId}/{transactionId}")
        public AuthorizationResource getAuthorizationResource()
            {
                // Sub-resource locator: both template values are captured before the
                // AuthorizationResource instance is obtained. Its captures, reverses and
                // reauthorizations resources read them through @PathParam, as
                // CapturesResource.capture does with transactionId and clientAuthorizationId.
                return getResourceContext().getResource(AuthorizationResource.class);
            }

    }
