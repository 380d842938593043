/*
 * Accepts order status updates at /fraud/{serviceId}/statusupdates/ and forwards the raw request
 * body, as a String, to the fraud service. Two POST methods share one private worker and differ
 * only in the media types they accept. One takes XML or JSON; the other takes plain text and is
 * marked deprecated. The worker runs the call through the inherited gateway and builds the usual
 * response with status 201. It then replaces that response's Content-Location with the request's
 * own path extended by the result id.
 */
package com.calvitro.cis.web.resource.fraud;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.fraud.model.CisFraudTransactionResult;
import com.calvitro.cis.api.fraud.service.FraudService;
import com.calvitro.cis.api.model.CisResult;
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
import javax.ws.rs.core.UriBuilder;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.ResponseHeaders;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Order status updates resource. Used for informing the fraud service about status updates.
 */
@Component
@Scope("request")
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
public class OrderStatusUpdatesResource extends AbstractResource {

    /**
     * The status update.
     * 
     * @param serviceId
     *            The service id to use for the call.
     * @param request
     *            The status update.
     * @return the response carrying the fraud transaction result
     */
    private Response getOrderStatusUpdate(@PathParam("serviceId") final String serviceId, final String request) {
        // The body is never turned into a model object, so the service gets the text as sent,
        // whatever the format. The result is typed CisResult, and getId below is read through that
        // type.
        final CisResult result = getGateway().execute(new AbstractCisExecutable<FraudService, CisFraudTransactionResult>() {

            @Override
            public CisServiceType getServiceType() {
                // FRAUD matches the FraudService that the callback expects to receive.
                return CisServiceType.FRAUD;
            }

            @Override
            public CisExecutionContext getContext() {
                // The qualified this ties the context to the enclosing request-scoped resource.
                return OrderStatusUpdatesResource.this.getExecutionContext();
            }

            @Override
            public CisFraudTransactionResult execute(final FraudService service) {
                // The update string goes to the service untouched; its return value is the result
                // used for both the body and the location.
                return service.handleOrderStatusUpdate(request);
            }
        }, serviceId);

        // Starts from the absolute path of the current request, so the location sits under
        // whichever statusupdates URL was called.
        final UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();
        // For a call to /fraud/s1/statusupdates/ whose result id is 42, the path becomes
        // /fraud/s1/statusupdates/42/. Response.fromResponse then copies the built response, and
        // contentLocation sets this URI over any Content-Location the builder had put there.
        uriBuilder.path(result.getId() + "/");

        // Success is reported as 201 Created, the same as the other fraud resources, with the
        // result's location as Content-Location.
        return Response.fromResponse(new CisResultResponseBuilder(result,
                Response.Status.CREATED, getLocationsBaseUri(), getPartsOfTheUrlToRemove()).build())
                .contentLocation(uriBuilder.build()).build();
    }

    // The class declares no @Consumes, so each POST states its own. JAX-RS selects this method for
    // XML or JSON bodies by Content-Type, yet the body is still read as a String.
    @POST
    @Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    @TypeHint(CisFraudTransactionResult.class)
    @ResponseHeaders(value = {
        @ResponseHeader(name = HttpHeaders.CONTENT_LOCATION, description = "The location of the fraud transaction result.")
    })
    public Response getOrderStatusUpdateXML(
            @PathParam("serviceId") final String serviceId,
            final String request) {
        // Delegates unchanged, so XML, JSON and text requests share one code path and one response
        // shape.
        return getOrderStatusUpdate(serviceId, request);
    }

    // Plain-text variant; although deprecated, it reaches the same worker and returns the same
    // response as the XML/JSON method.
    @POST
    @Consumes({ MediaType.TEXT_PLAIN })
    @Deprecated
    @TypeHint(CisFraudTransactionResult.class)
    @ResponseHeaders(value = {
        @ResponseHeader(name = HttpHeaders.CONTENT_LOCATION, description = "The location of the fraud transaction result.")
    })
    public Response getOrderStatusUpdateText(
            @PathParam("serviceId") final String serviceId,
            final String request) {
        // Same delegation as the XML/JSON method; any change to the response belongs in
        // getOrderStatusUpdate so both media types stay in step.
        return getOrderStatusUpdate(serviceId, request);
    }
}
