package com.calvitro.cis.api.subscription.model;

import com.calvitro.cis.api.model.CisResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An account as the provider holds it (its id is the result id), with its subscriptions when it is read.
 */
@XmlRootElement(name = "subscriptionProfileResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionProfileResult extends CisResult {

  @XmlElement(name = "email")
  private String email;

  @XmlElement(name = "subscription")
  private List<CisSubscriptionData> subscriptions;

  public String getEmail() {
    return email;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public List<CisSubscriptionData> getSubscriptions() {
    return subscriptions;
  }

  public void setSubscriptions(final List<CisSubscriptionData> subscriptions) {
    this.subscriptions = subscriptions;
  }
}
