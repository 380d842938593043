package com.calvitro.cis.api.payment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Starts a payment session for an amount.
 */
@XmlRootElement(name="paymentSessionInitRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisPaymentSessionInitRequest extends CisPaymentRequest
{
}
