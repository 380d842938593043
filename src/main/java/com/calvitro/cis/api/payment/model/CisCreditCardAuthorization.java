package com.calvitro.cis.api.payment.model;

import com.calvitro.cis.api.model.CisAddress;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents the dynamic data provided for a Credit Card Authorization.
 *
 */
@XmlRootElement(name="creditCardAuthorization")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisCreditCardAuthorization extends CisPaymentAuthorization
{
	
	/**
	 * With FIELD access, JAXB reads and writes this field directly as the creditCard element and
	 * bypasses the getter and setter.
	 */
	@XmlElement(name="creditCard")
	private CisCreditCard creditCard;
	
	@XmlElement(name="address")
	private CisAddress address;
	
	/** Empty constructor. */
	public CisCreditCardAuthorization()
	{
	}
	
	/**
	 * Instantiates the object with the given client auth id.
	 * @param clientAuthorizationId The client authorization ID.
	 */
	public CisCreditCardAuthorization(String clientAuthorizationId)
	{
		// The client authorization ID is held by the superclass, and toString reads it back
		// through getClientAuthorizationId().
		super(clientAuthorizationId);
	}
	
	/**
	 * @return the creditCard
	 */
	public CisCreditCard getCreditCard()
	{
		return creditCard;
	}
	
	/**
	 * @param creditCard the creditCard to set
	 */
	public void setCreditCard(CisCreditCard creditCard)
	{
		this.creditCard = creditCard;
	}
	
	/**
	 * @return the address
	 */
	public CisAddress getAddress()
	{
		return address;
	}
	
	/**
	 * @param address the address to set
	 */
	public void setAddress(CisAddress address)
	{
		this.address = address;
	}


	@Override
	public String toString()
	{
		// Card and address print through their own toString; ID, amount and currency come from
		// inherited getters.
		return "CisCreditCardAuthorization [creditCard=" + creditCard + ", address=" + address +
				", clientAuthorizationId=" + getClientAuthorizationId() + ", amount=" + getAmount()
				+ ", currency=" + getCurrency() + "]";
	}

	
}
