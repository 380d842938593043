/*
 * Stand-in for the outside address verification provider. It accepts an address that has a street, a city, a zip code
 * and a known country, and gives it back in its standardized form (two-letter state code, ISO country code); an
 * address lacking one of them is rejected.
 */
package com.calvitro.cis.api.avs.service;

import com.calvitro.cis.api.avs.model.AvsResult;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.common.utils.AddressUtils;
import com.calvitro.cis.common.utils.IsoCodesCountriesUtils;
import com.calvitro.cis.common.utils.StringUtils;

import java.util.UUID;

/**
 * Mock address verification service checking the address given for what a postal address needs.
 *
 */
public class AddressVerificationServiceMockImpl implements AddressVerificationService {

	@Override
	public CisServiceType getType() {
		return CisServiceType.AVS;
	}

	@Override
	public String getId() {
		return "avs";
	}

	@Override
	public AvsResult verifyAddress(final CisAddress address) {
		final AvsResult result = new AvsResult();
		result.setId(UUID.randomUUID().toString());
		final String country = IsoCodesCountriesUtils.getIsoCode(address.getCountry());
		if (StringUtils.isBlank(address.getStreet()) || StringUtils.isBlank(address.getCity())
				|| StringUtils.isBlank(address.getZipCode()) || country == null) {
			result.setDecision(CisDecision.REJECT);
			return result;
		}
		final CisAddress standardized = new CisAddress();
		standardized.setStreet(address.getStreet());
		standardized.setCity(address.getCity());
		standardized.setZipCode(address.getZipCode());
		standardized.setState(AddressUtils.getTwoLetterStateCode(address.getState()));
		standardized.setCountry(country);
		result.setAddress(standardized);
		result.setDecision(CisDecision.ACCEPT);
		return result;
	}

	@Override
	public CisResult testConnection() {
		// Always accepts, since no remote service is contacted.
		return new CisResult(CisDecision.ACCEPT);
	}
}
