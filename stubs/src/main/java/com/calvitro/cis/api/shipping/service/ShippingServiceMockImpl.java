/*
 * Stand-in for the outside carrier behind the shipping service, which cannot be had here: it makes a plain text label
 * of the shipment's order code and address and keeps it through the ShippingLabelService.
 */
package com.calvitro.cis.api.shipping.service;

import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.model.Pair;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.shipping.model.CisLabel;
import com.calvitro.cis.api.shipping.model.CisShipment;
import com.calvitro.cis.persistence.service.ShippingLabelService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Mock carrier: each shipment gets a new id and one stored label.
 */
public class ShippingServiceMockImpl implements ShippingService {

	private static final String LABEL_MIME_TYPE = "text/plain";

	@Autowired
	private ShippingLabelService shippingLabelService;

	@Override
	public CisServiceType getType() {
		return CisServiceType.SHIPPING;
	}

	@Override
	public String getId() {
		return "shipping";
	}

	@Override
	public CisShipment createShipment(final CisShipment shipment) {
		final CisAddress address = shipment.getAddress();
		final String label = "Order " + shipment.getOrder().getCode() + "\n" + address.getCity() + "\n" + address.getZipCode()
				+ " " + address.getCountry() + "\n";
		final String labelId = shippingLabelService.saveShippingLabelAsStream(
				new ByteArrayInputStream(label.getBytes(StandardCharsets.UTF_8)), LABEL_MIME_TYPE);
		shipment.setId(UUID.randomUUID().toString());
		shipment.setLabels(Collections.singletonList(new CisLabel(labelId, LABEL_MIME_TYPE)));
		return shipment;
	}

	@Override
	public Pair<InputStream, String> getLabel(final String labelId) {
		return shippingLabelService.getLabelAsStream(labelId);
	}

	@Override
	public CisResult testConnection() {
		return new CisResult(CisDecision.ACCEPT);
	}
}
