/*
 * Routes requests below a service id to sub-resources for accounts, payment methods,
 * subscriptions, transactions, web sessions, billing activity details and usages, and answers a
 * HEAD on /hpfurl itself. Each sub-resource method asks the JAX-RS resource context for an
 * instance, so the runtime creates the child object and performs its injection. The HEAD handler
 * wraps a call to the subscription service in an executable, which the gateway runs for the given
 * service id. It then returns the resulting URL in a Location header. The class is request-scoped,
 * so the execution context it hands to the gateway belongs to a single request.
 */
package com.calvitro.cis.web.resource.subscription;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.common.ws.URIUtils;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.resource.AbstractResource;

import java.net.URI;

import javax.ws.rs.Consumes;
import javax.ws.rs.HEAD;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * Contracts for the SubscriptionBilling service.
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
public class SubscriptionBillingResource extends AbstractResource
{
    // Relative sub-paths. They are appended to the {serviceId}/ path under which
    // SubscriptionBillingTenantsResource locates this class, giving routes such as
    // /sub/{serviceId}/accounts.
    private static final String ACCOUNTS_PATH = "/accounts";
    private static final String PAYMENTMETHODS_PATH = "/paymentmethods";
    private static final String SUBSCRIPTIONS_PATH = "/subscriptions";
    private static final String TRANSACTIONS_PATH = "/transactions";
    private static final String WEBSESSIONS_PATH = "/websessions";
    private static final String BILLING_ACTIVITY_DETAILS_PATH = "/billingactivitydetails";
    private static final String USAGES_PATH = "/usages";

    // serviceId is not in this method's own path; it is filled from the {serviceId} template of
    // the enclosing locator.
    @HEAD
    @Path("/hpfurl")
    @TypeHint(CisResult.class)
    public Response getLocation(@PathParam("serviceId") final String serviceId)
    {
        // The gateway receives the executable together with the service id and calls execute with
        // the SubscriptionService it resolves. getServiceType and getContext tell it which kind of
        // service and which request context to use.
        CisResult rstl = this.getGateway().execute(new AbstractCisExecutable<SubscriptionService, CisResult>()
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
            public CisResult execute(final SubscriptionService service)
            {
                // The URL travels in the id field of a plain CisResult, which is the only field
                // getLocation reads back.
                CisResult res = new CisResult();
                res.setId(service.getHpfUrl());
                return res;
            }
        }, serviceId);

        // The reply has no body: status 204, with the URL carried in the Location header.
        URI uri = URIUtils.createNewUri(rstl.getId());
        return Response.status(Response.Status.NO_CONTENT).location(uri).build();
    }

    // These methods carry no HTTP method annotation, so JAX-RS treats them as sub-resource
    // locators. It dispatches the remainder of the path, for example /accounts/..., to the
    // returned object.
    @Path(ACCOUNTS_PATH)
    public AccountsResource getAccountsResource()
    {
        return this.getResourceContext().getResource(AccountsResource.class);
    }

    @Path(PAYMENTMETHODS_PATH)
    public PaymentMethodsResource getPaymentMethodsResource()
    {
        return this.getResourceContext().getResource(PaymentMethodsResource.class);
    }

    @Path(SUBSCRIPTIONS_PATH)
    public SubscriptionsResource getSubscriptionsResource()
    {
        return this.getResourceContext().getResource(SubscriptionsResource.class);
    }

    @Path(TRANSACTIONS_PATH)
    public TransactionsResource getTransactionsResource()
    {
        return this.getResourceContext().getResource(TransactionsResource.class);
    }

    @Path(WEBSESSIONS_PATH)
    public WebSessionsResource getWebSessionsResource()
    {
        return this.getResourceContext().getResource(WebSessionsResource.class);
    }

    @Path(BILLING_ACTIVITY_DETAILS_PATH)
    public BillingActivityDetailsResource getBillingActivityDetailsResource()
    {
        return this.getResourceContext().getResource(BillingActivityDetailsResource.class);
    }

    @Path(USAGES_PATH)
    public UsageResource getUsagesResource()
    {
        return this.getResourceContext().getResource(UsageResource.class);
    }
}
