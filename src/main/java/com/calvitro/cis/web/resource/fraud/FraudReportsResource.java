/*
 * Handles POST requests that ask the fraud service for a report. These requests reach it as
 * /fraud/{serviceId}/fraudreports/ through the locators in FraudTenantsResource and FraudResource.
 * The one method wraps the request in an AbstractCisExecutable and hands it, with the service id,
 * to the gateway from getGateway(). The result that comes back goes through
 * CisResultResponseBuilder with status 201. The instance is request-scoped, so the execution
 * context read inside the callback belongs to the current HTTP request.
 */
package com.calvitro.cis.web.resource.fraud;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.fraud.model.CisFraudReportRequest;
import com.calvitro.cis.api.fraud.model.CisFraudReportResult;
import com.calvitro.cis.api.fraud.service.FraudService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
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
 * Fraud report resource. Used to generate fraud reports.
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
@ResponseHeaders(value = {
        @ResponseHeader(name = HttpHeaders.CONTENT_LOCATION, description = "The location of the fraud transaction result.")
})
public class FraudReportsResource extends AbstractResource {

    /**
     * Generate fraud report.
     * 
     * @param serviceId
     *            The service id to use for the call.
     * @param request
     *            The fraud report request to generate.
     * @return the response carrying the fraud report result
     */
    @POST
    @StatusCodes(value = {
            @ResponseCode(code = 201, condition = "Created : The report has been successfully generated.")
    })
    @ResponseHeaders(value = {
            @ResponseHeader(name = HttpHeaders.CONTENT_LOCATION, description = "The location of the fraud report.")
    })
    @TypeHint(CisFraudReportResult.class)
    public Response generateFraudReport(@PathParam("serviceId") final String serviceId, final CisFraudReportRequest request) {

        // The service id is passed to the gateway beside the executable, not inside it. The
        // anonymous class captures the final request parameter so that its execute callback can
        // pass it on when the gateway invokes it.
        final CisFraudReportResult result = getGateway().execute(new AbstractCisExecutable<FraudService, CisFraudReportResult>() {
            // Each of the three overrides answers one question the gateway asks of the executable:
            // which service type, which context, and what to do with the service.
            @Override
            public CisServiceType getServiceType() {
                // FRAUD is the service type reported to the gateway, matching the FraudService
                // type argument that execute receives.
                return CisServiceType.FRAUD;
            }

            @Override
            public CisExecutionContext getContext() {
                // The qualified this makes sure the enclosing resource's context is used, even if
                // the executable type had a method of the same name.
                return FraudReportsResource.this.getExecutionContext();
            }

            @Override
            public CisFraudReportResult execute(final FraudService service) {
                // This is the only place the fraud service is called. The request body goes
                // through as received, and the return value becomes result in generateFraudReport.
                return service.generateFraudReport(request);
            }
        }, serviceId);

        // CREATED is the status handed to the builder for this result. The base URI and the URL
        // parts to remove come from inherited getters and go to the builder unchanged.
        return new CisResultResponseBuilder(result, Response.Status.CREATED, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).build();

    }
}
