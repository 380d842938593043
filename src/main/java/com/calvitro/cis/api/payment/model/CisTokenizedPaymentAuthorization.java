package com.calvitro.cis.api.payment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Authorization that sets up an authorization group, or authorizes on one.
 */
@XmlRootElement(name="tokenizedPaymentAuthorization")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisTokenizedPaymentAuthorization extends CisPaymentRequest
{
}
