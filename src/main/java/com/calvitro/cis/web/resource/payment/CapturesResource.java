package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.payment.model.CisPaymentRequest;
import com.calvitro.cis.api.payment.model.CisPaymentTransactionResult;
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
 * The captures resource allows payment capture calls.
 * 
 * This resource is accessed relative from {@link AuthorizationResource#getCapturesResource()}.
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
public class CapturesResource extends AbstractResource
    {

        /**
         * Contains capture information needed to execute the capture.
         * 
         * @param serviceId
         *            a valid service identifier
         * @param transactionId
         *            the transaction to be captured. It has to be loaded beforehand by calling authorization or transaction resource class
         * @param clientAuthorizationId
         *            the authorization code to be captured
         * @param request
         *            the capture information
         * @return the status of the capture process
         */
        @POST
        @TypeHint(CisPaymentTransactionResult.class)
        @ResponseHeader(name = "Location", description = "The location of the capture to be used later for other calls (refunds for example).")
        @StatusCodes(value = { @ResponseCode(code = HttpServletResponse.SC_CREATED, condition = "The amount has been successfully captured."),
                @ResponseCode(code = HttpServletResponse.SC_FORBIDDEN, condition = "The capture request was rejected, for example, if the capture amount is greater than the authorized amount.") })
        public Response capture(@PathParam("serviceId") final String serviceId, @PathParam("transactionId") final String transactionId,
                @PathParam("clientAuthorizationId") final String clientAuthorizationId, final CisPaymentRequest request)
            {
                // Both identifiers come from the enclosing {clientAuthorizationId}/{transactionId}
                // path, so a capture is always tied to one authorization. serviceId is handed to
                // the gateway, not to execute.
                final CisPaymentTransactionResult rstl = getGateway().execute(
                        new AbstractCisExecutable<PaymentService, CisPaymentTransactionResult>()
                            {

                                @Override
                                public CisServiceType getServiceType()
                                    {
                                        // PSP type, same as every other payment resource, so a
                                        // PaymentService is resolved for serviceId.
                                        return CisServiceType.PSP;
                                    }

                                @Override
                                public CisExecutionContext getContext()
                                    {
                                        // Delegates to the enclosing resource so the current
                                        // request's context is used.
                                        return getExecutionContext();
                                    }

                                @Override
                                public CisPaymentTransactionResult execute(final PaymentService service)
                                    {
                                        // Argument order is transactionId before
                                        // clientAuthorizationId, the reverse of their order in the
                                        // URL; swapping them would still compile since both are
                                        // Strings. All three values are captured from the final
                                        // parameters.
                                        return service.capture(request, transactionId, clientAuthorizationId);
                                    }
                            }, serviceId);

                // ACCEPT maps to 201 Created; anything else, including a null decision or an
                // amount the provider rejects, maps to 403 Forbidden. A null result would throw on
                // getDecision() here.
                return new CisResultResponseBuilder(rstl, CisDecision.ACCEPT.equals(rstl.getDecision()) ? Response.Status.CREATED
                        : Response.Status.FORBIDDEN, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).addLocationFromResult(
                        getUriInfo(), false, true).build();
            }

        /**
         * Provides a JAX-RS sub resource to access a capture through the {@link CaptureResource} REST resource class.
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/{clientAuthorizationId}/{transactionId}/captures/{captureId}
         * </pre>
         * 
         * @return the REST resource instance that allows access to the capture with {captureId}
         * @see CaptureResource
         */
        @Path(value = "/{captureId}")
        public CaptureResource getCaptureResource()
            {
                // Locator for one capture: {captureId} is added below the authorization's two
                // segments. All three segments stay readable by CaptureResource.
                return getResourceContext().getResource(CaptureResource.class);
            }

    }
