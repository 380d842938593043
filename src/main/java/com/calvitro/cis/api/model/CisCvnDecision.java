package com.calvitro.cis.api.model;

import javax.xml.bind.annotation.XmlEnum;

/**
 * The provider's decision on a card verification number. Its values are not known here, and no code names one.
 */
@XmlEnum
public enum CisCvnDecision {
}
