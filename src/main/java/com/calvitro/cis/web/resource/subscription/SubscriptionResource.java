/*
 * Handles operations on a single subscription: update, state change, payment-method replacement,
 * cancellation, upgrade and billing-activity listing. Each handler copies path and query values
 * into a request object or into final locals, and wraps the matching SubscriptionService call in
 * an anonymous executable of type SUB. It runs that executable through the gateway for the service
 * id and builds the reply with CisResultResponseBuilder. In every handler the status is 200 when
 * the result's decision is ACCEPT and 403 otherwise. The class declares no path of its own, so
 * serviceId and subscriptionId come from the path templates of the route that reaches it.
 */
package com.calvitro.cis.web.resource.subscription;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisSubscriptionBillingActivityList;
import com.calvitro.cis.api.subscription.model.CisSubscriptionChangeStateRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionData;
import com.calvitro.cis.api.subscription.model.CisSubscriptionUpdateRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionUpgradeRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionUpgradeResult;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import java.util.Date;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * Contracts for the Subscription Billing service.
 * 
 */
@Component
@Scope("request")
@Consumes({ "application/xml", "application/json" })
@Produces({ "application/xml", "application/json" })
@StatusCodes(value = {
        @ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
        @ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
        @ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
        @ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
        @ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
        @ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
        @ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
        @ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.")
})
public class SubscriptionResource extends AbstractResource
{
    // PUT on the subscription itself, with the update carried in the request body.
    @PUT
    @StatusCodes(@ResponseCode(code = 200, condition = "CisDecision = ACCEPT - The subscription was successfully updated."))
    @TypeHint(CisSubscriptionData.class)
    public Response updateSubscription(final CisSubscriptionUpdateRequest request,
                                            @PathParam("serviceId") final String serviceId,
                                            @PathParam("subscriptionId") final String subscriptionId)
    {
        // The id from the URL overwrites any merchantSubscriptionId sent in the body, so the path
        // decides which subscription is changed. It must be set before the gateway call because
        // the executable captures this same request object.
        request.setMerchantSubscriptionId(subscriptionId);

        CisSubscriptionData result = this.getGateway()
                .execute(
                        new AbstractCisExecutable<SubscriptionService, CisSubscriptionData>()
                        {
                            @Override
                            public CisServiceType getServiceType()
                            {
                                return CisServiceType.SUB;
                            }

                            @Override
                            public CisExecutionContext getContext()
                            {
                                return getExecutionContext();
                            }

                            @Override
                            public CisSubscriptionData execute(final SubscriptionService service)
                            {
                                // request is final so the anonymous executable can capture it. The
                                // service receives the body with the path id already applied.
                                return service.updateSubscription(request);
                            }
                        }, serviceId);

        // A null decision or any decision other than ACCEPT yields 403. The builder also gets the
        // base URI, the URL parts to strip and this request's UriInfo to derive a Location, with
        // the same two flags used by every handler here.
        return new CisResultResponseBuilder(
                result,
                CisDecision.ACCEPT.equals(result.getDecision()) ? Response.Status.OK : Response.Status.FORBIDDEN,
                this.getLocationsBaseUri(), this.getPartsOfTheUrlToRemove()).addLocationFromResult(this.getUriInfo(),
                false, true).build();
    }

    // Same flow as updateSubscription, but with a state-change request body. The path id is again
    // written into the request before the call.
    @PUT
    @Path("/changeState")
    @StatusCodes(@ResponseCode(code = 200, condition = "CisDecision = ACCEPT - The subscription was successfully updated."))
    @TypeHint(CisSubscriptionData.class)
    public Response changeSubscriptionState(final CisSubscriptionChangeStateRequest request,
                                            @PathParam("serviceId") final String serviceId,
                                            @PathParam("subscriptionId") final String subscriptionId)
    {
        // Overwrites any id in the body so the URL decides the target subscription.
        request.setMerchantSubscriptionId(subscriptionId);

        CisSubscriptionData result = this.getGateway()
                .execute(
                        new AbstractCisExecutable<SubscriptionService, CisSubscriptionData>()
                        {
                            @Override
                            public CisServiceType getServiceType()
                            {
                                return CisServiceType.SUB;
                            }

                            @Override
                            public CisExecutionContext getContext()
                            {
                                return getExecutionContext();
                            }

                            @Override
                            public CisSubscriptionData execute(final SubscriptionService service)
                            {
                                return service.changeSubscriptionState(request);
                            }
                        }, serviceId);

        return new CisResultResponseBuilder(
                result,
                CisDecision.ACCEPT.equals(result.getDecision()) ? Response.Status.OK : Response.Status.FORBIDDEN,
                this.getLocationsBaseUri(), this.getPartsOfTheUrlToRemove()).addLocationFromResult(this.getUriInfo(),
                false, true).build();
    }

    // Takes no body; the new payment method and the start time arrive as query parameters. A
    // missing query parameter reaches the service as null.
    @PUT
    @Path("/replacePaymentMethod")
    @StatusCodes(@ResponseCode(code = 200, condition = "CisDecision = ACCEPT - The payment method was successfully replaced."))
    @TypeHint(CisSubscriptionData.class)
    public Response replacePaymentMethod(@PathParam("serviceId") final String serviceId,
                                              @PathParam("subscriptionId") final String subscriptionId,
                                              @QueryParam("merchantPaymentMethodId") final String merchantPaymentMethodId,
                                              @QueryParam("effectiveFrom") final String effectiveFrom)
    {
        CisSubscriptionData result = this.getGateway().execute(
                new AbstractCisExecutable<SubscriptionService, CisSubscriptionData>()
                {
                    @Override
                    public CisServiceType getServiceType()
                    {
                        return CisServiceType.SUB;
                    }

                    @Override
                    public CisExecutionContext getContext()
                    {
                        return getExecutionContext();
                    }

                    @Override
                    public CisSubscriptionData execute(final SubscriptionService service)
                    {
                        // effectiveFrom is passed through as the raw string and is not parsed
                        // here, unlike the timestamps in getBillingActivityList.
                        return service.replaceSubscriptionPaymentMethod(subscriptionId, merchantPaymentMethodId, effectiveFrom);
                    }
                }, serviceId);

        return new CisResultResponseBuilder(
                result,
                CisDecision.ACCEPT.equals(result.getDecision()) ? Response.Status.OK : Response.Status.FORBIDDEN,
                this.getLocationsBaseUri(), this.getPartsOfTheUrlToRemove()).addLocationFromResult(this.getUriInfo(),
                false, true).build();
    }

    // Cancellation also takes no body. The optional effectiveFrom query value is passed on
    // unparsed, as null when absent.
    @PUT
    @Path("/cancel")
    @TypeHint(CisSubscriptionData.class)
    @StatusCodes(@ResponseCode(code = 200, condition = "CisDecision = ACCEPT - The subscription was successfully cancelled."))
    public Response cancelSubscription(@PathParam("serviceId") final String serviceId,
                                            @PathParam("subscriptionId") final String subscriptionId,
                                            @QueryParam("effectiveFrom") final String effectiveFrom)
    {
        CisSubscriptionData result = this.getGateway().execute(
                new AbstractCisExecutable<SubscriptionService, CisSubscriptionData>()
                {
                    @Override
                    public CisServiceType getServiceType()
                    {
                        return CisServiceType.SUB;
                    }

                    @Override
                    public CisExecutionContext getContext()
                    {
                        return getExecutionContext();
                    }

                    @Override
                    public CisSubscriptionData execute(final SubscriptionService service)
                    {
                        // subscriptionId and effectiveFrom are final parameters, which lets the
                        // anonymous executable read them.
                        return service.cancelSubscription(subscriptionId, effectiveFrom);
                    }
                }, serviceId);

        return new CisResultResponseBuilder(
                result,
                CisDecision.ACCEPT.equals(result.getDecision()) ? Response.Status.OK : Response.Status.FORBIDDEN,
                this.getLocationsBaseUri(), this.getPartsOfTheUrlToRemove()).addLocationFromResult(this.getUriInfo(),
                false, true).build();
    }

    // Upgrade returns a CisSubscriptionUpgradeResult rather than CisSubscriptionData. The builder
    // accepts it in the same way, and it is mapped to 200 or 403 by its decision.
    @PUT
    @Path("/upgrade")
    @StatusCodes(@ResponseCode(code = 200, condition = "CisDecision = ACCEPT - The subscription was successfully updated."))
    @TypeHint(CisSubscriptionUpgradeResult.class)
    public Response upgradeSubscription(final CisSubscriptionUpgradeRequest request,
                                             @PathParam("serviceId") final String serviceId,
                                             @PathParam("subscriptionId") final String subscriptionId)
    {
        // For an upgrade, the path id names the source subscription, so it is written into
        // merchantSourceSubscriptionId rather than merchantSubscriptionId.
        request.setMerchantSourceSubscriptionId(subscriptionId);

        CisSubscriptionUpgradeResult result = this.getGateway().execute(
                new AbstractCisExecutable<SubscriptionService, CisSubscriptionUpgradeResult>()
                {
                    @Override
                    public CisServiceType getServiceType()
                    {
                        return CisServiceType.SUB;
                    }

                    @Override
                    public CisExecutionContext getContext()
                    {
                        return getExecutionContext();
                    }

                    @Override
                    public CisSubscriptionUpgradeResult execute(final SubscriptionService service)
                    {
                        return service.upgradeSubscription(request);
                    }
                }, serviceId);

        return new CisResultResponseBuilder(
                result,
                CisDecision.ACCEPT.equals(result.getDecision()) ? Response.Status.OK : Response.Status.FORBIDDEN,
                this.getLocationsBaseUri(), this.getPartsOfTheUrlToRemove()).addLocationFromResult(this.getUriInfo(),
                false, true).build();
    }

    // GET listing billing activity, optionally bounded by two timestamps given as decimal epoch
    // milliseconds.
    @GET
    @Path("/billingActivities")
    @StatusCodes(@ResponseCode(code = 200, condition = "CisDecision = ACCEPT - The subscription was successfully updated."))
    @TypeHint(CisSubscriptionBillingActivityList.class)
    public Response getBillingActivityList(@PathParam("serviceId") final String serviceId,
                                              @PathParam("subscriptionId") final String subscriptionId,
                                              @QueryParam("fromTimestamp") final String fromTimestamp,
                                              @QueryParam("toTimestamp") final String toTimestamp)
    {
        // isBlank is true for null, empty and whitespace-only values, which then become null, so
        // no lower bound is passed. Otherwise the text is read as milliseconds since
        // 1970-01-01T00:00Z; for example "86400000" becomes one day after that instant.
        // Non-numeric text makes parseLong throw NumberFormatException before the gateway is
        // called.
        final Date fromDate = StringUtils.isBlank(fromTimestamp) ? null : new Date(
                Long.parseLong(fromTimestamp));

        // Same rule for the upper bound: blank gives null, otherwise epoch milliseconds.
        final Date toDate = StringUtils.isBlank(toTimestamp) ? null : new Date(Long.parseLong(toTimestamp));

        // fromDate and toDate are final so the executable can capture them; either may be null
        // when passed to the service.
        CisSubscriptionBillingActivityList result = this.getGateway().execute(
                        new AbstractCisExecutable<SubscriptionService, CisSubscriptionBillingActivityList>()
                        {
                            @Override
                            public CisServiceType getServiceType()
                            {
                                return CisServiceType.SUB;
                            }

                            @Override
                            public CisExecutionContext getContext()
                            {
                                return getExecutionContext();
                            }

                            @Override
                            public CisSubscriptionBillingActivityList execute(final SubscriptionService service)
                            {
                                return service.getBillingActivityList(subscriptionId, fromDate, toDate);
                            }
                        }, serviceId);

        // Uses the same status mapping as the other handlers: 200 on ACCEPT and 403 for any other
        // decision.
        return new CisResultResponseBuilder(
                result,
                CisDecision.ACCEPT.equals(result.getDecision()) ? Response.Status.OK : Response.Status.FORBIDDEN,
                this.getLocationsBaseUri(), this.getPartsOfTheUrlToRemove()).addLocationFromResult(this.getUriInfo(),
                false, true).build();
    }
}
