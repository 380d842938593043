/*
 * Replaces the REST shipping client without making HTTP calls. Each method asks the injected
 * ShippingService for the data and wraps it in a Mockito mock of RestResponse, with the result and
 * location stubbed. The service and the location strings come from setters and must be set before
 * use. Each call overwrites the stored response mock with a new one, and the client reference is
 * never read.
 */
package com.calvitro.cis.client.rest.shipping.mock;

import com.google.common.io.ByteStreams;
import com.calvitro.cis.api.exception.InternalServerErrorException;
import com.calvitro.cis.api.model.Pair;
import com.calvitro.cis.api.shipping.model.CisShipment;
import com.calvitro.cis.api.shipping.service.ShippingService;
import com.calvitro.cis.client.rest.common.mock.AbstractCisMockClient;
import com.calvitro.cis.client.rest.shipping.ShippingClient;
import com.calvitro.commons.client.RestResponse;
import com.sun.jersey.api.client.ClientResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import javax.ws.rs.core.MediaType;

import org.mockito.BDDMockito;
import org.mockito.Mockito;

public class ShippingMockClientImpl extends AbstractCisMockClient implements
		ShippingClient {

	private RestResponse<CisShipment> shipmentResponse;
	private RestResponse<byte[]> labelResponse;
	private String createShipmentFile;
	private String createShipmentLocation;
	private String labLocation;







	private ShippingService shippingService;

  @SuppressWarnings("unchecked")
	@Override
	public RestResponse<CisShipment> createShipment(String xCisClientRef, CisShipment shipment) {
		shipmentResponse = Mockito.mock(RestResponse.class);
		// The service runs while the stub is set up, so it is called once per createShipment call
		// and its result is fixed in the mock. Any exception it throws leaves this method.
		BDDMockito.given(shipmentResponse.getResult()).willReturn(getShippingService().createShipment(shipment));
		BDDMockito.given(shipmentResponse.getLocation()).willReturn(getLocation(createShipmentLocation));

		return shipmentResponse;
	}

	@SuppressWarnings("unchecked")
	@Override
	public RestResponse<byte[]> getLabel(String xCisClientRef, final URI labelLocation) {

		// The labelLocation argument is ignored; the response's location comes from labLocation
		// instead.
		labelResponse = Mockito.mock(RestResponse.class);
		ClientResponse clientResponse = Mockito.mock(ClientResponse.class);
		try {
			// the mock always serves the label of a fixed shipment id
			Pair<InputStream, String> result = getShippingService().getLabel("123");
			byte[] b;
			// The stream is copied fully into memory and closed here, so the mock can return the
			// same bytes on every getResult call.
			try (InputStream label = result.getKey()) {
				b = ByteStreams.toByteArray(label);
			}
			BDDMockito.given(labelResponse.getResult()).willReturn(b);
			BDDMockito.given(labelResponse.getLocation()).willReturn(getLocation(labLocation));
			BDDMockito.given(labelResponse.getResponse()).willReturn(clientResponse);
			// getResponse() already returns clientResponse from the line above, so this stubs
			// clientResponse.getType(). Run in the other order, it would call getType on Mockito's
			// default null.
			BDDMockito.given(labelResponse.getResponse().getType()).willReturn(MediaType.WILDCARD_TYPE);

		} catch (IOException ex) {
			// An IOException from reading or closing the label stream is rethrown wrapped in
			// InternalServerErrorException.
			throw new InternalServerErrorException(ex);
		}

		return labelResponse;
	}

	public String getCreateShipmentFile() {
		return createShipmentFile;
	}

	public void setCreateShipmentFile(String createShipmentFile) {
		this.createShipmentFile = createShipmentFile;
	}

	public String getCreateShipmentLocation() {
		return createShipmentLocation;
	}

	public void setCreateShipmentLocation(String createShipmentLocation) {
		this.createShipmentLocation = createShipmentLocation;
	}

	public String getLabLocation() {
		return labLocation;
	}

	public void setLabLocation(String labLocation) {
		this.labLocation = labLocation;
	}

	public ShippingService getShippingService() {
		return shippingService;
	}

	public void setShippingService(ShippingService shippingService) {
		this.shippingService = shippingService;
	}
}
