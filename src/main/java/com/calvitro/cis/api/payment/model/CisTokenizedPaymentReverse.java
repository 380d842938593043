/*
 * Asks for reversal of an authorization, written as the XML root element tokenizedPaymentReverse.
 * It names the authorization by request ID and token, and takes amount and currency from
 * CisPaymentRequest.
 */
package com.calvitro.cis.api.payment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="tokenizedPaymentReverse")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisTokenizedPaymentReverse extends CisPaymentRequest
{
	/**
	 * Uses the same element names as the matching fields in CisTokenizedPaymentCapture, so both
	 * messages refer to an authorization in the same way.
	 */
	@XmlElement(name="authorizationRequestId")
	private String authorizationRequestId;
	
	@XmlElement(name="authorizationRequestToken")
	private String authorizationRequestToken;

	public String getAuthorizationRequestId()
	{
		return authorizationRequestId;
	}

	public void setAuthorizationRequestId(String authorizationRequestId)
	{
		this.authorizationRequestId = authorizationRequestId;
	}

	public String getAuthorizationRequestToken()
	{
		return authorizationRequestToken;
	}

	public void setAuthorizationRequestToken(String authorizationRequestToken)
	{
		this.authorizationRequestToken = authorizationRequestToken;
	}

	@Override
	public String toString()
	{
		// Nulls in either field print as null, so the text is built even before both are set.
		return "CisTokenizedPaymentReverse [amount=" + getAmount() + ", currency=" 
				+ getCurrency() + ", authorizationRequestId=" + authorizationRequestId 
				+ ", authorizationRequestToken=" + authorizationRequestToken + "]";
	}
	
}
