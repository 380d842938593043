package com.calvitro.cis.api.avs.service;

import com.calvitro.cis.api.avs.model.AvsResult;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.service.CisService;

/**
 * The address verification service: checks an address and gives it back in its standardized form.
 */
public interface AddressVerificationService extends CisService {

  /**
   * Verifies an address.
   *
   * @param address the address to verify
   * @return the decision (ACCEPT, REVIEW or REJECT) with the standardized address
   */
  AvsResult verifyAddress(CisAddress address);

}
