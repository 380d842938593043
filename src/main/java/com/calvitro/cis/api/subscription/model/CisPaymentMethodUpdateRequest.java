/*
 * Binds a payment method change to XML by field: the account it belongs to, the merchant's id for
 * the method and the card type. No check is made here; each field is held as given, and null
 * fields are left out of the XML.
 */
package com.calvitro.cis.api.subscription.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A payment method (card type) of an account, stored under the merchant's payment method id (set from the path).
 */
@XmlRootElement(name = "paymentMethodUpdateRequest")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisPaymentMethodUpdateRequest {

  /**
   * Keys the payment method by the merchant's own id; a value read from the body can be
   * overwritten through the setter.
   */
  @XmlElement(name = "merchantPaymentMethodId")
  private String merchantPaymentMethodId;

  /**
   * The account (customer profile) the payment method belongs to.
   */
  @XmlElement(name = "profileId")
  private String profileId;

  /**
   * Plain text that is not checked against a list of types here.
   */
  @XmlElement(name = "cardType")
  private String cardType;

  public String getMerchantPaymentMethodId() {
    return merchantPaymentMethodId;
  }

  public void setMerchantPaymentMethodId(final String merchantPaymentMethodId) {
    this.merchantPaymentMethodId = merchantPaymentMethodId;
  }

  public String getProfileId() {
    return profileId;
  }

  public void setProfileId(final String profileId) {
    this.profileId = profileId;
  }

  public String getCardType() {
    return cardType;
  }

  public void setCardType(final String cardType) {
    this.cardType = cardType;
  }
}
