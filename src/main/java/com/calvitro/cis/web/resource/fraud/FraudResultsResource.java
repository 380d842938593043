/*
 * Exposes a POST endpoint, reached as /fraud/{serviceId}/fraudresults/, that submits a transaction
 * to the fraud service for scoring. The work is packaged as an AbstractCisExecutable and given to
 * the inherited gateway together with the service id. The gateway then calls back with a
 * FraudService, and the callback asks it for the score. The outcome is held as a plain CisResult
 * and rendered by CisResultResponseBuilder with 201 as the status passed in. The X-tenantId header
 * and the serviceId path segment are bound as parameters beside the transaction body.
 */
package com.calvitro.cis.web.resource.fraud;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.fraud.model.CisFraudTransaction;
import com.calvitro.cis.api.fraud.model.CisFraudTransactionResult;
import com.calvitro.cis.api.fraud.service.FraudService;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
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
 * Fraud results resource. Used to process transactions to determine if they are fraudulent or not. The results returned are the decision of the Fraud Service (reject, review, accept).
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@StatusCodes(value = {
        @ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
        @ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
        @ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
        @ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
        @ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
        @ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
        @ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
        @ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.") })
public class FraudResultsResource extends AbstractResource {

    /**
     * Process the fraud transaction result.
     * 
     * @param tenantId
     *            The tenant header value.
     * @param serviceId
     *            The service id to use for the call.
     * @param request
     *            The fraud transaction to process.
     * @return the response carrying the fraud transaction result
     */
    @POST
    @StatusCodes(value = {
            @ResponseCode(code = 201, condition = "CisDecision = ACCEPT - Created : The fraud transaction result has been successfully generated. The order can be processed normally."),
            @ResponseCode(code = 201, condition = "CisDecision = REVIEW - Created : The fraud transaction result has been successfully generated. "
                    + "The order cannot be processed until it has been verified by a human being."),
            @ResponseCode(code = 201, condition = "CisDecision = REJECT - Created : The order cannot be processed because one or more business rules have been violated."),
    })
    @ResponseHeaders(value = {
            @ResponseHeader(name = HttpHeaders.CONTENT_LOCATION, description = "The location of the fraud transaction result.")
    })
    @TypeHint(CisFraudTransactionResult.class)
    public Response calculateFraudResult(@HeaderParam("X-tenantId") final String tenantId, @PathParam("serviceId") final String serviceId, final CisFraudTransaction request) {
        // The type argument is CisResult, yet execute below declares CisFraudTransactionResult.
        // Java accepts that covariant return only because the narrower type is a CisResult, so the
        // gateway's answer can be stored here as a CisResult.
        final CisResult result = getGateway().execute(new AbstractCisExecutable<FraudService, CisResult>() {
            // The gateway asks for the service type, the context and the work through these three
            // overrides; none of them holds state of its own.
            @Override
            public CisServiceType getServiceType() {
                // FRAUD matches the FraudService type argument, which is the service the callback
                // expects to be handed.
                return CisServiceType.FRAUD;
            }

            @Override
            public CisExecutionContext getContext() {
                // The qualified this picks the enclosing request-scoped resource, so the context
                // belongs to the request that supplied the transaction.
                return FraudResultsResource.this.getExecutionContext();
            }

            @Override
            public CisFraudTransactionResult execute(final FraudService service) {
                // The transaction is passed through unchanged. Whatever score result the service
                // returns is what the response builder renders.
                return service.calculateFraudScore(request);
            }
        }, serviceId);

        // 201 CREATED is the status passed in for this call. Locations base URI and URL parts to
        // remove come from inherited getters and go to the builder as they are.
        return new CisResultResponseBuilder(result, Response.Status.CREATED, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).build();

    }
}
