/*
 * Serves the subscription collection: a POST creates a subscription through the gateway, and two
 * sub-resource locators hand deeper paths to other request-scoped resources. Creation follows the
 * same steps as the other resources: an executable tagged SUB calls SubscriptionService with the
 * request, the decision in the returned CisSubscriptionData sets the status, and
 * CisResultResponseBuilder builds the Response. The locators take no HTTP method, so JAX-RS sends
 * the rest of the path to the object they return.
 */
package com.calvitro.cis.web.resource.subscription;

import static com.calvitro.cis.api.service.CisServiceType.SUB;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisSubscriptionCreateRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionData;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * One instance per request; the class-level codes document the shared error outcomes, and the POST
 * adds its own success code.
 */
@Component
@Scope("request")
@Consumes({"application/xml","application/json"})
@Produces({"application/xml","application/json"})
@StatusCodes( value = {
    @ResponseCode( code = 403,
                   condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service" ),
    @ResponseCode( code = 404,
                   condition = "CisDecision = ERROR - Not Found : Resource not found" ),
    @ResponseCode( code = 412,
                   condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. " +
                               "For example: the X-CIS-Client-Ref header parameter is required, but missing in the request." ),
    @ResponseCode( code = 500,
                   condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented " +
                               "it from fulfilling the request." ),
    @ResponseCode( code = 501,
                   condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported." ),
    @ResponseCode( code = 502,
                   condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result." ),
    @ResponseCode( code = 503,
                   condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that " +
                               "this is a temporary CONDITION, which will be alleviated after some delay." ),
    @ResponseCode( code = 504,
                   condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later." )
} )
public class SubscriptionsResource extends AbstractResource
{

  /**
   * Creates a new subscription.
   */
  @POST
  @StatusCodes( @ResponseCode(
    code = HttpServletResponse.SC_OK,
    condition = "CisDecision = ACCEPT - The subscription was successfully created." ) )
  @TypeHint( CisSubscriptionData.class )
  public Response createSubscription(
          final CisSubscriptionCreateRequest request,
          final @PathParam( "serviceId" ) String serviceId )
  {

    // The executable's result type here is CisSubscriptionData instead of a transaction result; it
    // must still carry a decision and be non-null.
    final CisSubscriptionData result = getGateway().execute( new AbstractCisExecutable<SubscriptionService, CisSubscriptionData>()
    {

      @Override
      public CisServiceType getServiceType()
      {
        return SUB;
      }

      @Override
      public CisExecutionContext getContext()
      {
        return getExecutionContext();
      }

      @Override
      public CisSubscriptionData execute( SubscriptionService service )
      {
        // Passes the create request unchanged; serviceId is used only by the gateway call.
        return service.createSubscription( request );
      }
    }, serviceId );

    // ACCEPT gives 201 Created, and any other or null decision gives 403 Forbidden.
    final Status status = CisDecision.ACCEPT.equals( result.getDecision() ) ? Status.CREATED : Status.FORBIDDEN;
    // Uses the common CisResultResponseBuilder, not the subscription-specific builder used by the
    // legacy endpoints, with the same location arguments.
    return ( new CisResultResponseBuilder( result, status, getLocationsBaseUri(), getPartsOfTheUrlToRemove() ) )
      .addLocationFromResult( getUriInfo(), false, true )
      .build();
  }

  // Sub-resource locator: a path such as /abc is matched here, and the returned resource handles
  // the request, with subscriptionId available to it as a path parameter.
  @Path( "/{subscriptionId}" )
  public SubscriptionResource getSubscriptionResource()
  {
    // The resource is obtained from the resource context, not created with new, so that it comes
    // back initialised by the framework for this request.
    return getResourceContext().getResource( SubscriptionResource.class );
  }
  
  // Routes /legacy to the legacy resource; together with its 5_1 segment, the full legacy path
  // ends in /legacy/5_1.
  @Path( "/legacy" )
  public SubscriptionsLegacyResource getSubscriptionsLegacyResource()
  {
    // Obtained through the resource context for the same reason as the locator above.
    return getResourceContext().getResource( SubscriptionsLegacyResource.class );
  }
}
