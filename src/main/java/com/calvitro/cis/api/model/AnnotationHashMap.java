package com.calvitro.cis.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * String parameters by name. JAXB carries a map typed field as entry elements with key and value.
 */
public class AnnotationHashMap extends HashMap<String, String> {

  private static final long serialVersionUID = 4327015843618834317L;

  public AnnotationHashMap() {
  }

  public AnnotationHashMap(final Map<String, String> map) {
    super(map);
  }

}
