/*
 * Asks for a capture against an authorization, written as the XML root element
 * tokenizedPaymentCapture. The authorization is named by its request ID and request token, amount
 * and currency come from CisPaymentRequest, and completeType holds a CisCaptureCompleteType for
 * the capture.
 */
package com.calvitro.cis.api.payment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="tokenizedPaymentCapture")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisTokenizedPaymentCapture extends CisPaymentRequest
{
	@XmlElement(name="completeType")
	private CisCaptureCompleteType completeType;
	
	/**
	 * Stays null until set; the ID and the token are marshalled independently, so one can appear
	 * without the other.
	 */
	@XmlElement(name="authorizationRequestId")
	private String authorizationRequestId;
	
	@XmlElement(name="authorizationRequestToken")
	private String authorizationRequestToken;
	
	public CisCaptureCompleteType getCompleteType()
	{
		return completeType;
	}

	public void setCompleteType(CisCaptureCompleteType completeType)
	{
		this.completeType = completeType;
	}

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
		// Builds the log text from the inherited getAmount and getCurrency plus this class's three
		// fields; a null field prints as the word null rather than failing.
		return "CisTokenizedPaymentCapture [amount=" + getAmount() + ", currency=" + getCurrency() + ", completeType=" + completeType
				+ ", authorizationRequestId=" + authorizationRequestId + ", authorizationRequestToken="
				+ authorizationRequestToken + "]";
	}	
	
}
