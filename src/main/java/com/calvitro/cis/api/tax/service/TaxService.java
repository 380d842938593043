package com.calvitro.cis.api.tax.service;

import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.service.CisService;
import com.calvitro.cis.api.tax.model.CisTaxDoc;

/**
 * The service of a tax engine: computes the tax of an order and keeps posted and invoiced tax documents.
 */
public interface TaxService extends CisService {

  /**
   * @return the tax document of the order, not kept
   */
  CisTaxDoc quote(CisOrder order);

  /**
   * @return the tax document of the order, kept by the tax engine
   */
  CisTaxDoc post(CisOrder order);

  /**
   * @return the tax document of the order, kept by the tax engine as invoiced
   */
  CisTaxDoc invoice(CisOrder order);

  /**
   * @return the kept tax document, or one without id when there is none with this id
   */
  CisTaxDoc exists(String taxDocId);

  /**
   * Deletes the kept tax document.
   *
   * @return the deleted tax document
   */
  CisTaxDoc cancel(String taxDocId);

  /**
   * @return the kept tax document of the order, computed again from the order
   */
  CisTaxDoc adjust(CisOrder order);
}
