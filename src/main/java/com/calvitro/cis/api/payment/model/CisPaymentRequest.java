package com.calvitro.cis.api.payment.model;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An amount in a currency: the body of captures, reverses and refunds, and the base of the other payment requests.
 */
@XmlRootElement(name="paymentRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisPaymentRequest
{
	@XmlElement(name="amount")
	private BigDecimal amount;

	@XmlElement(name="currency")
	private String currency;

	public BigDecimal getAmount()
	{
		return amount;
	}

	public String getCurrency()
	{
		return currency;
	}
}
