/*
 * Declares the shipping client operations: creating a shipment, and fetching a label from a given
 * URI. Each takes a client reference and returns a RestResponse.
 */
package com.calvitro.cis.client.rest.shipping;

import com.calvitro.cis.api.shipping.model.CisShipment;
import com.calvitro.cis.client.rest.common.CisClient;
import com.calvitro.commons.client.RestResponse;

import java.net.URI;

public interface ShippingClient extends CisClient {

	RestResponse<CisShipment> createShipment(String xCisClientRef, CisShipment shipment);

	RestResponse<byte[]> getLabel(String xCisClientRef, URI labelLocation);
}
