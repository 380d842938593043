/*
 * Submits customer usage to the subscription service through the gateway on a PUT, then turns the
 * usage result into a Response. Like the other resources, the executable returns SUB as its type,
 * hands over the execution context, and captures the request for the service call. The only
 * difference in the response step is that the location is built from a UriBuilder taken from the
 * request's absolute path, not from the UriInfo itself.
 */
package com.calvitro.cis.web.resource.subscription;

import static com.calvitro.cis.api.service.CisServiceType.SUB;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisCustomerUsageRequest;
import com.calvitro.cis.api.subscription.model.CisCustomerUsageResult;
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
import javax.ws.rs.core.UriBuilder;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Request-scoped, with the same shared error documentation and XML/JSON media types as the sibling
 * resources.
 */
@Component
@Scope( "request" )
@Consumes( { "application/xml", "application/json" } )
@Produces( { "application/xml", "application/json" } )
@StatusCodes( value = { @ResponseCode( code = 403,
                                       condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service" ),
                        @ResponseCode( code = 404,
                                       condition = "CisDecision = ERROR - Not Found : Resource not found" ),
                        @ResponseCode( code = 412,
                                       condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. "
                                                   + "For example: the X-CIS-Client-Ref header parameter is required, but missing in the request." ),
                        @ResponseCode( code = 500,
                                       condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented "
                                                   + "it from fulfilling the request." ),
                        @ResponseCode( code = 501,
                                       condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported." ),
                        @ResponseCode( code = 502,
                                       condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result." ),
                        @ResponseCode( code = 503,
                                       condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that "
                                                   + "this is a temporary CONDITION, which will be alleviated after some delay." ),
                        @ResponseCode( code = 504,
                                       condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later." ) } )
public class UsageResource extends AbstractResource
{

  /**
   * Passes customer usage to the subscription service.
   */
  @PUT
  @StatusCodes( @ResponseCode( code = HttpServletResponse.SC_OK,
                               condition = "CisDecision = ACCEPT - The customer usage was successfully submitted." ) )
  @TypeHint( CisCustomerUsageResult.class )
  public Response passCustomerUsage( final CisCustomerUsageRequest request, final @PathParam( "serviceId" ) String serviceId )
  {
    // The captured usage request is sent through the gateway for serviceId; results must be
    // non-null because its decision is read further down.
    final CisCustomerUsageResult results = getGateway().execute( new AbstractCisExecutable<SubscriptionService, CisCustomerUsageResult>()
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
      public CisCustomerUsageResult execute( final SubscriptionService service )
      {
        // Hands the usage request to the service unchanged.
        return service.passCustomerUsage( request );
      }
    }, serviceId );

    // getAbsolutePathBuilder starts from the request's absolute path, without query parameters; it
    // is passed to an addLocationFromResult overload that takes a UriBuilder, not a UriInfo.
    final UriBuilder uriBuilder = getUriInfo().getAbsolutePathBuilder();

    // Even though the method is a PUT, an accepted submission is reported as 201 Created. Any
    // other decision, or a null one, gives 403 Forbidden.
    final Status status = CisDecision.ACCEPT.equals( results.getDecision() ) ? Status.CREATED : Status.FORBIDDEN;
    // The builder receives the results, the chosen status and the location settings; the prepared
    // uriBuilder replaces the UriInfo used by the other resources.
    return ( new CisResultResponseBuilder( results, status, getLocationsBaseUri(), getPartsOfTheUrlToRemove() ) )
      .addLocationFromResult( uriBuilder, false, true )
      .build();
  }

}
