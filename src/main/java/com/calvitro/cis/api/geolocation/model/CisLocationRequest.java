package com.calvitro.cis.api.geolocation.model;

import com.calvitro.cis.api.model.AnnotationHashMap;
import com.calvitro.cis.api.model.CisAddress;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A request for a geolocation of a specified address
 *
 */
@XmlRootElement(name = "cisLocationRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisLocationRequest {

	/**
	 * Serialized as an "addresses" element wrapping one "address" element per entry; fields are
	 * bound directly, so getters and setters play no part in the XML.
	 */
	@XmlElement(name = "address")
	@XmlElementWrapper(name = "addresses")
	private List<CisAddress> addresses;

	@XmlElement(name = "vendorParameters")
	private AnnotationHashMap vendorParameters;

	/**
	 * @return the addresses
	 */
	public List<CisAddress> getAddresses() {
		return addresses;
	}

	/**
	 * @param addresses
	 *            the addresses to set
	 */
	public void setAddresses(final List<CisAddress> addresses) {
		// Stores the given list itself; later changes by the caller show through.
		this.addresses = addresses;
	}

	/**
	 * @return the vendorParameters
	 */
	public AnnotationHashMap getVendorParameters() {
		return vendorParameters;
	}

	/**
	 * @param vendorParameters
	 *            the vendorParameters to set
	 */
	public void setVendorParameters(final AnnotationHashMap vendorParameters) {
		this.vendorParameters = vendorParameters;
	}
}
