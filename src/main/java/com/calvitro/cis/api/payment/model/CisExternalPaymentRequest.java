/*
 * Carries a free-form set of string parameters as the XML root element externalPaymentRequest.
 * JAXB reads and writes the single parameters field directly rather than through the accessors.
 */
package com.calvitro.cis.api.payment.model;

import com.calvitro.cis.api.model.AnnotationHashMap;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="externalPaymentRequest")
public class CisExternalPaymentRequest
{
	/**
	 * Initialised eagerly, so a default-constructed request exposes an empty map rather than null
	 * until setParameters replaces it.
	 */
	@XmlElement(name = "parameters")
	private AnnotationHashMap parameters = new AnnotationHashMap();
	
	public CisExternalPaymentRequest()
	{
	}
	
	public CisExternalPaymentRequest(Map<String, String> parameters)
	{
		this.parameters = new AnnotationHashMap(parameters);
	}
	
	public AnnotationHashMap getParameters()
	{
		return parameters;
	}
	
	public void setParameters(AnnotationHashMap parameters)
	{
		this.parameters = parameters;
	}
}
