/*
 * Routes the payment method paths of a service without handling any request itself.
 * /{paymentMethodId} goes to PaymentMethodResource, and /legacy goes to
 * PaymentMethodsLegacyResource. Both locators take their instances from the JAX-RS resource
 * context.
 */
package com.calvitro.cis.web.resource.subscription;

import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Request scoped like the resources it hands out; the status annotations are documentation only.
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@StatusCodes({
        @ResponseCode(code = 403, condition = "CisDecision = "
                + "ERROR"
                + " - Forbidden : The user is not authorized to access this service"),

        @ResponseCode(code = 404, condition = "CisDecision = "
                + "ERROR"
                + " - Not Found : Resource not found"),

        @ResponseCode(code = 412, condition = "CisDecision = "
                + "ERROR"
                + " - Precondition Failed : A precondition failed which prevented it from fulfilling the request. " +
                "For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),

        @ResponseCode(code = 500, condition = "CisDecision = "
                + "ERROR"
                + " - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),

        @ResponseCode(code = 501, condition = "CisDecision = "
                + "ERROR"
                + " - Not Implemented : A service implementation was requested which is not supported."),

        @ResponseCode(code = 502, condition = "CisDecision = "
                + "ERROR"
                + " - Bad Gateway : The external service responded with an invalid or unexpected result."),

        @ResponseCode(code = 503, condition = "CisDecision = "
                + "ERROR"
                + " - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),

        @ResponseCode(code = 504, condition = "CisDecision = "
                + "ERROR"
                + " - Gateway Timeout : The call to an external service has timed out. Send the request again later."),

})
public class PaymentMethodsResource extends AbstractResource
{
	
	// Matches any single segment below this path. PaymentMethodResource later reads that segment
	// as the paymentMethodId path parameter.
	@Path("/{paymentMethodId}")
	public PaymentMethodResource getPaymentMethodResource()
	{
		// The resource context returns an instance with its injected context fields ready, which
		// direct construction would not provide.
		return getResourceContext().getResource(PaymentMethodResource.class);
	}
	
	// JAX-RS prefers the template with more literal characters. A path ending in /legacy/5_1
	// therefore matches here (seven literals) rather than /{paymentMethodId} (one literal). As a
	// result, a payment method id spelled legacy never reaches PaymentMethodResource.
	@Path("/legacy")
	public PaymentMethodsLegacyResource getPaymentMethodsLegacyResource()
	{
		// Obtaining the instance from the resource context lets the runtime inject its fields as
		// it does for any resource.
		return getResourceContext().getResource(PaymentMethodsLegacyResource.class);
	}

}
