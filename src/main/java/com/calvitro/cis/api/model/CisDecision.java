package com.calvitro.cis.api.model;

import javax.xml.bind.annotation.XmlEnum;

/**
 * The decision of a service call.
 */
@XmlEnum
public enum CisDecision {
  ACCEPT, REVIEW, REJECT, ERROR
}
