package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The payment method of the legacy 5_1 call, carrying the merchant's payment method id in the body.
 */
@XmlRootElement(name = "changePaymentMethodRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisChangePaymentMethodRequest extends CisPaymentMethodUpdateRequest {

}
