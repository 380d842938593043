package com.calvitro.cis.api.subscription.model;

import com.calvitro.cis.api.model.CisResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A payment method as the provider holds it; its id is the merchant's payment method id.
 */
@XmlRootElement(name = "paymentMethodResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisPaymentMethodResult extends CisResult {

  @XmlElement(name = "cardType")
  private String cardType;

  public String getCardType() {
    return cardType;
  }

  public void setCardType(final String cardType) {
    this.cardType = cardType;
  }
}
