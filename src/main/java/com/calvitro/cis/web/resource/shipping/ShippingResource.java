package com.calvitro.cis.web.resource.shipping;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.Pair;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.shipping.model.CisShipment;
import com.calvitro.cis.api.shipping.service.ShippingService;
import com.calvitro.cis.common.utils.StringUtils;
import com.calvitro.cis.facade.AbstractCisExecutable;
import com.calvitro.cis.web.resource.AbstractResource;
import com.calvitro.cis.web.result.CisShipmentResultBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.ResponseHeader;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.codehaus.enunciate.jaxrs.TypeHint;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

/**
 * Request-scoped bean, so each request gets its own instance and execution context. The
 * class-level status codes describe the errors that every operation here can return.
 */
@Component
@Scope(WebApplicationContext.SCOPE_REQUEST)
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@StatusCodes(value = { @ResponseCode(code = 403, condition = "CisDecision = ERROR - Forbidden : The user is not authorized to access this service"),
		@ResponseCode(code = 404, condition = "CisDecision = ERROR - Not Found : Resource not found"),
		@ResponseCode(code = 412, condition = "CisDecision = ERROR - Precondition Failed : A precondition failed which prevented it from fulfilling the request. For example: the X-CIS-Client-Ref header parameter is required, but missing in the request."),
		@ResponseCode(code = 500, condition = "CisDecision = ERROR - Internal Server Error : The server encountered an unexpected CONDITION which prevented it from fulfilling the request."),
		@ResponseCode(code = 501, condition = "CisDecision = ERROR - Not Implemented : A service implementation was requested which is not supported."),
		@ResponseCode(code = 502, condition = "CisDecision = ERROR - Bad Gateway : The external service responded with an invalid or unexpected result."),
		@ResponseCode(code = 503, condition = "CisDecision = ERROR - Service Unavailable : The service is currently not available. The implication is that this is a temporary CONDITION, which will be alleviated after some delay."),
		@ResponseCode(code = 504, condition = "CisDecision = ERROR - Gateway Timeout : The call to an external service has timed out. Send the request again later.") })
public class ShippingResource extends AbstractResource
{
	// Labels are copied to the response in chunks of this many bytes, so a label is never held in
	// memory as a whole.
	private static final int LABEL_STREAM_BUFFER_SIZE = 100;

	/**
	 * Create a new shipment for a configuration.
	 * 
	 * <pre>
	 * {@code
	 * URL : http://{cisserver}/cis/{tenantid}/shipping/{serviceid}/shipments
	 * Method: POST
	 * Request Body: XML CisShipment or JSON
	 * 
	 * <CisShipment>
	 *    <!-- Optional: -->
	 *    <order><!-- Optional: -->
	 *       <code>?</code></order>
	 *    <!-- Optional: -->
	 *    <address><!-- Optional: -->
	 *       <billingAddress>?</billingAddress><!-- Optional: -->
	 *       <city>?</city><!-- Optional: -->
	 *       <company>?</company><!-- Optional: -->
	 *       <country><!-- Optional: -->
	 *          <code>?</code></country><!-- Optional: -->
	 *       <line1>?</line1><!-- Optional: -->
	 *       <line2>?</line2><!-- Optional: -->
	 *       <primaryAddress>?</primaryAddress><!-- Optional: -->
	 *       <state><!-- Optional: -->
	 *          <abbreviation>?</abbreviation></state><!-- Optional: -->
	 *       <zip>?</zip></address>
	 *    <!-- Optional: -->
	 *    <attributes><!-- Optional: -->
	 *       <entry><!-- Optional: -->
	 *          <key>?</key><!-- Optional: -->
	 *          <value>?</value></entry></attributes>
	 *    <!-- Optional: -->
	 *    <labels><!-- Optional: -->
	 *       <base64EncodedFile><!-- Optional: --></base64EncodedFile><!-- Optional: -->
	 *       <extension>?</extension><!-- Optional: -->
	 *       <href>?</href><!-- Optional: -->
	 *       <id>?</id><!-- Optional: -->
	 *       <mimeType>?</mimeType></labels>
	 * </CisShipment>
	 * }
	 * </pre>
	 * 
	 * @param serviceId
	 *           The serviceid which identifies the configuration for the invocation.
	 * 
	 * @param shipment
	 *           The shipment to be created
	 * 
	 * @return Response The method returns {@link CisShipment} The Response is also a
	 *         {@link com.calvitro.cis.api.model.CisResult#isOk() successful} {@link com.calvitro.cis.api.model.CisResult}
	 * 
	 */
	@TypeHint(CisShipment.class)
	@StatusCodes(value =
	{ @ResponseCode(code = 201, condition = "The shipment was created.") })
	@POST
	@Path("/shipments")
	@ResponseHeader(name = "Location", description = "The location of the shipment.")
	public Response createShipment(final CisShipment shipment,

	@PathParam("serviceId") final String serviceId)
	{
		// The serviceId picks the shipping configuration that the gateway runs the call against.
		// The label hrefs in the result are filled in later by the result builder.
		final CisShipment result = getGateway().execute(new AbstractCisExecutable<ShippingService, CisShipment>()
		{
			@Override
			public CisServiceType getServiceType()
			{
				return CisServiceType.SHIPPING;
			}

			@Override
			public CisExecutionContext getContext()
			{
				// Uses the enclosing resource's context, so the call runs with this request's
				// execution context.
				return ShippingResource.this.getExecutionContext();
			}

			@Override
			public CisShipment execute(final ShippingService service)
			{
				return service.createShipment(shipment);
			}

		}, serviceId);

		// Responds with 201 Created on success. The builder adds the Location header and sets each
		// label's href.
		return new CisShipmentResultBuilder(result, Response.Status.CREATED, getLocationsBaseUri(), getPartsOfTheUrlToRemove())
				.addLocationFromResult(getUriInfo(), false, true).build();
	}

	/**
	 * Get the shipping label for a specific cis-shipment.
	 * 
	 * <pre>
	 * {@code
	 * URL : http://{cisserver}/cis/{tenantid}/shipping/{serviceid}/shipments/{shipmentId}/labels/{labelId}
	 * Method: GET
	 * }
	 * </pre>
	 * 
	 * @param labelId
	 *           The labelId of the shipmentlabel.
	 * 
	 * @param serviceId
	 *           The serviceid which identifies the configuration for the invocation.
	 *           Other information: The shipmentId is not been validated, only the labelId is used. So
	 *           if an invalid shipmentId is provided, the response will still succeed.
	 * 
	 * @return Response The method returns the label itself. Check the content-type attribute.
	 * 
	 */
	@StatusCodes(value =
	{ @ResponseCode(code = 201, condition = "The label was successfully retrieved.") })
	@GET
	@Path("/shipments/{shipmentId}/labels/{labelId}")
	@ResponseHeader(name = "Location", description = "The location of the refund.")
	public Response getShippingLabel(@PathParam("labelId") final String labelId,

	@PathParam("serviceId") final String serviceId)
	{

		// Only labelId is passed on; the shipmentId path segment plays no part in the lookup. The
		// pair holds the label content and its media type string.
		final Pair<InputStream, String> label = getGateway().executeForInputStream(
				new AbstractCisExecutable<ShippingService, Pair<InputStream, String>>()
				{
					@Override
					public CisServiceType getServiceType()
					{
						return CisServiceType.SHIPPING;
					}

					@Override
					public CisExecutionContext getContext()
					{
						return ShippingResource.this.getExecutionContext();
					}

					@Override
					public Pair<InputStream, String> execute(final ShippingService service)
					{
						return service.getLabel(labelId);
					}

				}, serviceId);
		// The body is written after this method returns, when the container writes the response.
		// Only then is the label stream read.
		final StreamingOutput result = new StreamingOutput()
		{
			// Belongs to this one output instance, so it is never shared between requests.
			private final byte[] buffer = new byte[LABEL_STREAM_BUFFER_SIZE];

			@Override
			public void write(final OutputStream output) throws IOException, WebApplicationException
			{

				int numRead;
				// read returns -1 at end of stream. Any other count, including 0, writes that many
				// bytes and reads again. The label stream is closed however the copy ends.
				try
				{
					while ((numRead = label.getKey().read(buffer)) >= 0)
					{
						output.write(buffer, 0, numRead);
					}
				}
				finally
				{
					label.getKey().close();
				}
			}
		};
		final Response.ResponseBuilder response = Response.ok(result);
		// A null or blank media type leaves the response type unset here.
		if (StringUtils.isNotBlank(label.getValue()))
		{
			// Only a plain "type/subtype" value is applied, e.g. "application/pdf" becomes type
			// "application" and subtype "pdf". A value with no slash or with more than one slash
			// sets no type.
			final String[] splittedValue = label.getValue().split("/");
			if (splittedValue.length == 2)
			{
				response.type(new MediaType(splittedValue[0], splittedValue[1]));
			}
		}
		return response.build();
	}


}
