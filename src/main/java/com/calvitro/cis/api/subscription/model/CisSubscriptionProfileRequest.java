package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An account (customer profile) at the subscription billing provider as the client sends it; on update the profile id
 * comes from the path.
 */
@XmlRootElement(name = "subscriptionProfileRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisSubscriptionProfileRequest {

  @XmlElement(name = "profileId")
  private String profileId;

  @XmlElement(name = "email")
  private String email;

  public String getProfileId() {
    return profileId;
  }

  public void setProfileId(final String profileId) {
    this.profileId = profileId;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(final String email) {
    this.email = email;
  }
}
