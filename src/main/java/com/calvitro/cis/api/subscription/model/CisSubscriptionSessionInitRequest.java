package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Opens a web session for the subscription it describes; the subscription is made when the session is finalized.
 */
@XmlRootElement(name = "subscriptionSessionInitRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionSessionInitRequest extends CisSubscriptionCreateRequest {

}
