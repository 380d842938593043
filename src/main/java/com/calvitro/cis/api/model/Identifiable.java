package com.calvitro.cis.api.model;

/**
 * An object that carries an id.
 */
public interface Identifiable {

  String getId();

}
