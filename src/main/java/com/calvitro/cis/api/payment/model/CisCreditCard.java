package com.calvitro.cis.api.payment.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Credit card data. The WS log masks the ccNumber and cv2Number elements (cis-web.properties).
 */
@XmlRootElement(name="creditCard")
@XmlAccessorType(XmlAccessType.FIELD)
public class CisCreditCard
{
	@XmlElement(name="ccNumber")
	private String ccNumber;

	@XmlElement(name="cv2Number")
	private String cv2Number;
}
