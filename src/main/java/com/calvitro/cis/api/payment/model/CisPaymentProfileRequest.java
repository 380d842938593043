/*
 * Describes a payment profile request as the XML root element paymentProfileRequest. It adds a
 * profile ID, a card, billing and shipping addresses and a recurring frequency to what
 * CisPaymentRequest already holds. JAXB binds the private fields directly, so renaming a field
 * leaves the XML unchanged while changing an XmlElement name changes it.
 */
package com.calvitro.cis.api.payment.model;

import com.calvitro.cis.api.model.CisAddress;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="paymentProfileRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisPaymentProfileRequest extends CisPaymentRequest
{

	/**
	 * Left null by default; JAXB omits null fields when marshalling, so an unset profile ID
	 * produces no profileId element.
	 */
	@XmlElement(name = "profileId")
	private String profileId;

	@XmlElement(name = "creditCard")
	private CisCreditCard creditCard;

	@XmlElement(name = "billingAddress")
	private CisAddress billingAddress;

	@XmlElement(name = "shippingAddress")
	private CisAddress shippingAddress;
	
	/**
	 * Held as plain text with no checking here, so any string set is marshalled unchanged.
	 */
	@XmlElement(name = "recurringFrequency")
	private String recurringFrequency;
	
	public String getRecurringFrequency()
	{
		return recurringFrequency;
	}

	public void setRecurringFrequency(String recurringFrequency)
	{
		this.recurringFrequency = recurringFrequency;
	}

	public String getProfileId()
	{
		return profileId;
	}

	public void setProfileId(String profileId)
	{
		this.profileId = profileId;
	}

	public CisCreditCard getCreditCard()
	{
		return creditCard;
	}

	public void setCreditCard(CisCreditCard creditCard)
	{
		this.creditCard = creditCard;
	}

	public CisAddress getBillingAddress()
	{
		return billingAddress;
	}

	public void setBillingAddress(CisAddress billingAddress)
	{
		this.billingAddress = billingAddress;
	}

	public CisAddress getShippingAddress()
	{
		return shippingAddress;
	}

	public void setShippingAddress(CisAddress shippingAddress)
	{
		this.shippingAddress = shippingAddress;
	}
}
