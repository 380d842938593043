/*
 * Reports the outcome of a payment profile operation as the XML root element paymentProfileResult.
 * It extends the transaction result with currency, card, customer address, comments and a CVN
 * decision. A second CisPaymentTransactionResult can be nested to carry a separate validation
 * outcome. JAXB binds all of these fields directly rather than through the accessors.
 */
package com.calvitro.cis.api.payment.model;

import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisCvnDecision;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="paymentProfileResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisPaymentProfileResult extends CisPaymentTransactionResult
{
	@XmlElement(name="currency")
	private String currency;

	/**
	 * Typed as the parent class, so any CisPaymentTransactionResult instance, a nested profile
	 * result included, can be stored here; it stays null and is left out of the XML unless set.
	 */
	@XmlElement(name="validationResult")
	private CisPaymentTransactionResult validationResult;

	@XmlElement(name="creditCard")
	private CisCreditCard creditCard;

	@XmlElement(name="customerAddress")
	private CisAddress customerAddress;

	/**
	 * Free text carried with the result; nothing in this class limits its length or content.
	 */
	@XmlElement(name="comments")
	private String comments;

	@XmlElement(name="cvnDecision")
	private CisCvnDecision cvnDecision;

	public CisPaymentTransactionResult getValidationResult()
	{
		return validationResult;
	}

	public void setValidationResult(CisPaymentTransactionResult validationResult)
	{
		this.validationResult = validationResult;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public CisAddress getCustomerAddress()
	{
		return customerAddress;
	}

	public void setCustomerAddress(CisAddress customerAddress)
	{
		this.customerAddress = customerAddress;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public CisCreditCard getCreditCard()
	{
		return creditCard;
	}

	public void setCreditCard(CisCreditCard creditCard)
	{
		this.creditCard = creditCard;
	}
	
	public void setCvnDecision(CisCvnDecision cvnDecision)
	{
		this.cvnDecision = cvnDecision;
	}
	
	public CisCvnDecision getCvnDecision()
	{
		return cvnDecision;
	}

}
