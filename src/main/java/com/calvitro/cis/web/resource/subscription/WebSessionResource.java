/*
 * Finalizes a previously started subscription web session identified in the path. The websessionId
 * path value is copied into the request body object before that object is captured by the
 * executable and passed through the gateway to SubscriptionService. The decision in the returned
 * transaction result sets the HTTP status, and CisResultResponseBuilder turns the result into the
 * Response.
 */
package com.calvitro.cis.web.resource.subscription;

import static com.calvitro.cis.api.service.CisServiceType.SUB;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisSubscriptionSessionFinalizeRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionTransactionResult;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.common.CisResultResponseBuilder;
import com.calvitro.cis.web.resource.AbstractResource;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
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
 * Request-scoped, so the path values and request body belong to a single call.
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
public class WebSessionResource extends AbstractResource
{

  /**
   * Finalizes the previously started websession.
   */
  @PUT
  @TypeHint( CisSubscriptionTransactionResult.class )
  @StatusCodes( @ResponseCode(
    code = HttpServletResponse.SC_OK,
    condition = "CisDecision = ACCEPT - The session was successfully finalized." ) )
  public Response finalizeSession(
          final @PathParam( "serviceId" ) String serviceId,
          final @PathParam( "websessionId" ) String websessionId,
          final CisSubscriptionSessionFinalizeRequest request )
  {
    // The path value overwrites any token sent in the body, so the URL alone decides which session
    // is finalized. This must happen before execute because the executable passes this same
    // object. The request body must be present, since it is written to here.
    request.setAuthorizationRequestToken( websessionId );
    // The executable captures the already updated request, so the service sees the websessionId as
    // its token.
    final CisSubscriptionTransactionResult rstl = getGateway().execute( new AbstractCisExecutable<SubscriptionService, CisSubscriptionTransactionResult>()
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
      public CisSubscriptionTransactionResult execute( SubscriptionService service )
      {
        // Passes the finalize request, now carrying the token, to the service.
        return service.finalizeSubscriptionSession( request );
      }
    }, serviceId );

    // An accepted finalization gives 201 Created, even though the method is a PUT; any other or
    // null decision gives 403 Forbidden.
    final Status status = CisDecision.ACCEPT.equals( rstl.getDecision() ) ? Status.CREATED : Status.FORBIDDEN;
    // The location is built from the request's UriInfo, as in most sibling resources, and then the
    // Response is built.
    return ( new CisResultResponseBuilder( rstl, status, getLocationsBaseUri(), getPartsOfTheUrlToRemove() ) )
      .addLocationFromResult( getUriInfo(), false, true )
      .build();
  }
}
