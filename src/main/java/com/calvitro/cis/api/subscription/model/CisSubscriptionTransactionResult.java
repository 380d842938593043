package com.calvitro.cis.api.subscription.model;

import com.calvitro.cis.api.model.CisResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The result of a subscription transaction; its id names what the transaction made or changed.
 */
@XmlRootElement(name = "subscriptionTransactionResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionTransactionResult extends CisResult {

}
