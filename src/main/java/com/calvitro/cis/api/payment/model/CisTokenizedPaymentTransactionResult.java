package com.calvitro.cis.api.payment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Result of an operation on an authorization group, or on an authorization or capture made in one.
 */
@XmlRootElement(name="tokenizedPaymentTransactionResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisTokenizedPaymentTransactionResult extends CisPaymentTransactionResult
{
}
