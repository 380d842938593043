package com.calvitro.cis.api.shipping.service;

import com.calvitro.cis.api.model.Pair;
import com.calvitro.cis.api.service.CisService;
import com.calvitro.cis.api.shipping.model.CisShipment;

import java.io.InputStream;

/**
 * The service of a carrier: creates shipments with their labels and hands the labels out.
 */
public interface ShippingService extends CisService {

  /**
   * @return the created shipment with its id and labels
   */
  CisShipment createShipment(CisShipment shipment);

  /**
   * @return the label's content and its media type
   */
  Pair<InputStream, String> getLabel(String labelId);
}
