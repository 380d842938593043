package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The subscription an upgrade made.
 */
@XmlRootElement(name = "subscriptionUpgradeResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionUpgradeResult extends CisSubscriptionData {

}
