/*
 * Implements the shipping client with the base class's REST call builder. Each method builds a
 * call on a configured path or a given URI, passes the client reference to addHeader, runs the
 * HTTP method and returns the response. A RestResponseException is turned into a returned value
 * rather than thrown. Both paths are set only through setters, so they must be set before the
 * calls are made.
 */
package com.calvitro.cis.client.rest.shipping.impl;

import com.calvitro.cis.api.exception.AbstractCisServiceException;
import com.calvitro.cis.api.shipping.model.CisShipment;
import com.calvitro.cis.client.rest.common.impl.AbstractCisClient;
import com.calvitro.cis.client.rest.shipping.ShippingClient;
import com.calvitro.commons.client.RestCallBuilder;
import com.calvitro.commons.client.RestResponse;
import com.calvitro.commons.client.RestResponseException;

import java.net.URI;

import javax.ws.rs.core.MediaType;

public class ShippingClientImpl extends AbstractCisClient implements ShippingClient {

  private String shipmentsPath;
  private String pingPath;




	@Override
	public RestResponse<CisShipment> createShipment(String xCisClientRef,
                                                  final CisShipment shipment) {
		// shipmentsPath is assigned only in setShipmentsPath, so that setter has to run before
		// this method is used.
		RestCallBuilder builder = getClient().call(shipmentsPath);
		addHeader(builder, xCisClientRef);
		try {
			return builder.post(CisShipment.class, shipment);
		}
		catch (final RestResponseException e)
		{
			// The raw cast returns the unwrapped error under the generic signature, so callers
			// must inspect the returned response instead of catching an exception.
			return (RestResponse) e.unwrap(AbstractCisServiceException.class);
		}
	}

	@Override
	public RestResponse<byte[]> getLabel(String xCisClientRef, final URI labelLocation) {
		RestCallBuilder builder = getClient().call(labelLocation);
		addHeader(builder, xCisClientRef);
		// Sets the builder's type to the wildcard before the GET, whose body is read back as a
		// plain byte array.
		builder.type(MediaType.WILDCARD);
		try {
			return builder.get(byte[].class);
		}
		catch (final RestResponseException e)
		{
			return (RestResponse) e.unwrap(AbstractCisServiceException.class);
		}
	}

  public RestResponse<Void> ping(final String xCisClientRef) {
    final RestCallBuilder builder = getClient().call(pingPath);
    addHeader(builder, xCisClientRef);

    try {
      // A HEAD call carries no body, hence the Void result type; pingPath comes only from
      // setPingPath.
      return builder.head();
    } catch (final RestResponseException e)
    {
      return (RestResponse) e.unwrap(AbstractCisServiceException.class);
    }
  }

  public String getShipmentsPath() {
          return shipmentsPath;
  }

  public void setShipmentsPath(String shipmentsPath) {
          this.shipmentsPath = shipmentsPath;
  }

  public void setPingPath(final String pingPath)
  {
    this.pingPath = pingPath;
  }

}
