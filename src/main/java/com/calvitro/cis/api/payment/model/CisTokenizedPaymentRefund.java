/*
 * Asks for a refund of a capture, written as the XML root element tokenizedPaymentRefund. The
 * capture is named by its request ID and token, and the amount and currency are inherited from
 * CisPaymentRequest.
 */
package com.calvitro.cis.api.payment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "tokenizedPaymentRefund")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisTokenizedPaymentRefund extends CisPaymentRequest
{
	@XmlElement(name="captureRequestId")
	private String captureRequestId;
	
	@XmlElement(name="captureRequestToken")
	private String captureRequestToken;

	public String getCaptureRequestId()
	{
		return captureRequestId;
	}

	public void setCaptureRequestId(String captureRequestId)
	{
		this.captureRequestId = captureRequestId;
	}

	public String getCaptureRequestToken()
	{
		return captureRequestToken;
	}

	public void setCaptureRequestToken(String captureRequestToken)
	{
		this.captureRequestToken = captureRequestToken;
	}

	@Override
	public String toString()
	{
		// Joins the inherited amount and currency with both capture fields; string concatenation
		// renders nulls as null, so a partly filled refund still prints.
		return "CisTokenizedPaymentRefund [amount=" + getAmount() + ", currency=" 
				+ getCurrency() + ", captureRequestId="	+ captureRequestId + ", captureRequestToken=" + captureRequestToken + "]";
	}	

}
