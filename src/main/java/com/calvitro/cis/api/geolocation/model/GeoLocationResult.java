package com.calvitro.cis.api.geolocation.model;

import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A result of a Geolocation request containing geolocations if available
 *
 */
@XmlRootElement(name = "geolocationResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class GeoLocationResult extends CisResult {

	/**
	 * Without a wrapper, each entry appears as its own repeated "geoLocation" element directly
	 * inside "geolocationResult".
	 */
	@XmlElement(name = "geoLocation")
	private List<CisAddress> geoLocations;

	/**
	 * @return the geoLocations
	 */
	public List<CisAddress> getGeoLocations() {
		return geoLocations;
	}

	/**
	 * @param geoLocations
	 *            the geoLocations to set
	 */
	public void setGeoLocations(final List<CisAddress> geoLocations) {
		// Keeps the given list rather than a copy.
		this.geoLocations = geoLocations;
	}
}
