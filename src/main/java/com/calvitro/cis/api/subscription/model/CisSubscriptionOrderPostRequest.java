package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A subscription order of the legacy 5_1 call: it creates the subscription and bills its amount.
 */
@XmlRootElement(name = "subscriptionOrderPostRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionOrderPostRequest extends CisSubscriptionCreateRequest {

}
