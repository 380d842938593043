package com.calvitro.cis.api.payment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An authorization of an amount under the client's own authorization ID.
 */
@XmlRootElement(name="paymentAuthorization")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisPaymentAuthorization extends CisPaymentRequest
{
	@XmlElement(name="clientAuthorizationId")
	private String clientAuthorizationId;

	/** Empty constructor. */
	public CisPaymentAuthorization()
	{
	}

	/**
	 * @param clientAuthorizationId The client authorization ID.
	 */
	public CisPaymentAuthorization(String clientAuthorizationId)
	{
		this.clientAuthorizationId = clientAuthorizationId;
	}

	public String getClientAuthorizationId()
	{
		return clientAuthorizationId;
	}
}
