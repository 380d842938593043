/*
 * Exposes the three older subscription operations (create, replace payment method, cancel) on one
 * shared versioned path, where the HTTP verb alone picks the operation. Each method wraps its
 * request in an anonymous executable tagged with the subscription service type and passes it to
 * the gateway along with the serviceId path value. Inside that executable, the matching
 * SubscriptionService method is called. The decision in the returned transaction result then sets
 * the HTTP status, and CisSubscriptionResultBuilder turns the result into the JAX-RS Response.
 */
package com.calvitro.cis.web.resource.subscription;

import static com.calvitro.cis.api.service.CisServiceType.SUB;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.subscription.model.CisSubscriptionCancelSubscriptionRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionOrderPostRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionReplacePaymentMethodRequest;
import com.calvitro.cis.api.subscription.model.CisSubscriptionTransactionResult;
import com.calvitro.cis.api.subscription.service.SubscriptionService;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.resource.AbstractResource;
import com.calvitro.cis.web.result.CisSubscriptionResultBuilder;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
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
 * Request scope gives each HTTP request its own instance, so per-request values read through
 * AbstractResource are not shared between calls. The class-level StatusCodes only document the
 * error outcomes common to every method here; the success code is documented on each method.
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
public class SubscriptionsLegacyResource  extends AbstractResource
{

  // All three methods use this one segment, so POST, PUT and DELETE differ only by verb; changing
  // it moves all three endpoints at once.
  private static final String API_VERSION_PATH_5_1 = "5_1";

  /**
   * Creates a new subscription.
   * <br>
   *  <b>Note:</b> Legacy variant of the createSubscription method.
   */
  @POST
  @Path( API_VERSION_PATH_5_1 )
  @StatusCodes( @ResponseCode(
    code = HttpServletResponse.SC_OK,
    condition = "CisDecision = ACCEPT - The subscription was successfully created." ) )
  @TypeHint( CisSubscriptionTransactionResult.class )
  public Response createSubscription( final CisSubscriptionOrderPostRequest subscriptionOrderRequest,
                                      final @PathParam( "serviceId" ) String serviceId )
  {

    // The anonymous executable captures the final request parameter, and the gateway receives it
    // together with serviceId. result is dereferenced below without a check, so this call must
    // return a non-null result.
    final CisSubscriptionTransactionResult result = getGateway().execute( new AbstractCisExecutable<SubscriptionService, CisSubscriptionTransactionResult>()
    {

      @Override
      public CisServiceType getServiceType()
      {
        // Tags the call as a subscription-service call; each executable in these resources returns
        // SUB.
        return SUB;
      }

      @Override
      public CisExecutionContext getContext()
      {
        // Supplies the per-request execution context from getExecutionContext when the gateway
        // asks for it.
        return getExecutionContext();
      }

      @Override
      public CisSubscriptionTransactionResult execute( SubscriptionService service )
      {
        // Only this line differs between the three executables; here the body of a POST is handed
        // to the service's post operation.
        return service.post( subscriptionOrderRequest );
      }
    }, serviceId );

    // ACCEPT maps to 201 Created. Any other decision, including a null one (ACCEPT.equals(null) is
    // false), maps to 403 Forbidden, whatever the error detail in the result.
    final Status status = CisDecision.ACCEPT.equals( result.getDecision() ) ? Status.CREATED : Status.FORBIDDEN;
    // The builder combines result, status, the locations base URI and the URL parts to remove;
    // addLocationFromResult is given the current request's UriInfo before build produces the
    // Response.
    return ( new CisSubscriptionResultBuilder( result, status, getLocationsBaseUri(), getPartsOfTheUrlToRemove() ) )
      .addLocationFromResult( getUriInfo(), false, true )
      .build();
  }

  /**
   * Replaces the payment method of a subscription.
   * <br>
   *  <b>Note:</b> Legacy variant of the replacePaymentMethod method.
   */
  @PUT
  @Path( API_VERSION_PATH_5_1 )
  @StatusCodes( @ResponseCode(
    code = HttpServletResponse.SC_OK,
    condition = "CisDecision = ACCEPT - The paymentmethod was successfully replaced." ) )
  @TypeHint( CisSubscriptionTransactionResult.class )
  public Response replacePaymentMethod( final CisSubscriptionReplacePaymentMethodRequest replacePaymentMethodRequest,
                                        final @PathParam( "serviceId" ) String serviceId)
  {

    // Same gateway pattern as creation, with the payment-method request captured instead; the
    // returned result must again be non-null.
    final CisSubscriptionTransactionResult result = getGateway().execute( new AbstractCisExecutable<SubscriptionService, CisSubscriptionTransactionResult>()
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
        // Hands the replacement request unchanged to the service's payment-method operation.
        return service.replaceSubscriptionPaymentMethod( replacePaymentMethodRequest );
      }
    }, serviceId );

    // Unlike creation, an accepted replacement yields 200 OK, since nothing new is created; every
    // non-ACCEPT decision still gives 403.
    final Status status = CisDecision.ACCEPT.equals( result.getDecision() ) ? Status.OK : Status.FORBIDDEN;
    // Built in the same way as the other responses, so any location added here also comes from the
    // request's UriInfo.
    return ( new CisSubscriptionResultBuilder( result, status, getLocationsBaseUri(), getPartsOfTheUrlToRemove() ) )
      .addLocationFromResult( getUriInfo(), false, true )
      .build();
  }

  /**
   * Cancels the current subscription.
   * <br>
   *  <b>Note:</b> Legacy variant of the cancelSubscription method.
   */
  @DELETE
  @Path( API_VERSION_PATH_5_1 )
  @TypeHint( CisSubscriptionTransactionResult.class )
  @StatusCodes( @ResponseCode(
    code = HttpServletResponse.SC_OK,
    condition = "CisDecision = ACCEPT - The subscription was successfully canceled." ) )
  public Response cancelSubscription( final CisSubscriptionCancelSubscriptionRequest cancelSubscriptionRequest,
                                      final @PathParam( "serviceId" ) String serviceId )
  {

    // DELETE here carries a request body, which is read as the cancel request and captured by the
    // executable.
    final CisSubscriptionTransactionResult result = getGateway().execute( new AbstractCisExecutable<SubscriptionService, CisSubscriptionTransactionResult>()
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
        // The cancel request goes to the service unchanged; serviceId reaches only the gateway,
        // not the request.
        return service.cancelSubscription( cancelSubscriptionRequest );
      }
    }, serviceId );

    // ACCEPT gives 200 OK; any other or null decision gives 403 Forbidden.
    final Status status = CisDecision.ACCEPT.equals( result.getDecision() ) ? Status.OK : Status.FORBIDDEN;
    // The response shape matches the other two methods, so clients handle all legacy results the
    // same way.
    return ( new CisSubscriptionResultBuilder( result, status, getLocationsBaseUri(), getPartsOfTheUrlToRemove() ) )
      .addLocationFromResult( getUriInfo(), false, true )
      .build();
  }
}
