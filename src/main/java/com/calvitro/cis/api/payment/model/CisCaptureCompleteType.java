package com.calvitro.cis.api.payment.model;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Whether a capture completes its authorization. The provider's values are not known here, and no code names one.
 */
@XmlEnum
public enum CisCaptureCompleteType
{
}
