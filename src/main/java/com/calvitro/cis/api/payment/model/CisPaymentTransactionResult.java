/*
 * Carries the client's authorization ID and a link on top of the result data of a payment
 * transaction. JAXB binds the fields directly, so a null field is left out of the written XML.
 */
package com.calvitro.cis.api.payment.model;

import com.calvitro.cis.api.model.CisResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Result of a payment transaction. Its id and clientAuthorizationId become path segments of the Location.
 */
@XmlRootElement(name="paymentTransactionResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisPaymentTransactionResult extends CisResult
{
	/**
	 * Echoes the client's own authorization ID back in the result, so the caller can match it to
	 * its request.
	 */
	@XmlElement(name="clientAuthorizationId")
	private String clientAuthorizationId;

	/**
	 * Has only a setter; with field access JAXB reads the field itself, so the href element is
	 * still written once set.
	 */
	@XmlElement(name="href")
	private String href;

	public String getClientAuthorizationId()
	{
		return clientAuthorizationId;
	}

	public void setClientAuthorizationId(String clientAuthorizationId)
	{
		this.clientAuthorizationId = clientAuthorizationId;
	}

	public void setHref(String href)
	{
		this.href = href;
	}
}
