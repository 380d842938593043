/*
 * Wraps the billing activities of a subscription in one result, bound to XML by field, so that the
 * list can be sent as a single document.
 */
package com.calvitro.cis.api.subscription.model;

import com.calvitro.cis.api.model.CisResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The billing activities of a subscription.
 */
@XmlRootElement(name = "subscriptionBillingActivityList")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionBillingActivityList extends CisResult {

  /**
   * Each activity becomes its own repeated billingActivity element with no wrapper; a null list
   * writes no such element.
   */
  @XmlElement(name = "billingActivity")
  private List<CisSubscriptionBillingActivity> billingActivities;

  public List<CisSubscriptionBillingActivity> getBillingActivities() {
    return billingActivities;
  }

  public void setBillingActivities(final List<CisSubscriptionBillingActivity> billingActivities) {
    this.billingActivities = billingActivities;
  }
}
