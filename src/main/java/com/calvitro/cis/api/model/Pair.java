/*
 * Holds one key and one value of any types; both start null with the no-argument constructor and
 * can be set or replaced later through the setters.
 */
package com.calvitro.cis.api.model;

/**
 * A key with its value.
 */
public class Pair<K, V> {

  private K key;
  private V value;

  public Pair() {
  }

  public Pair(final K key, final V value) {
    this.key = key;
    this.value = value;
  }

  public K getKey() {
    return key;
  }

  public void setKey(final K key) {
    this.key = key;
  }

  public V getValue() {
    return value;
  }

  public void setValue(final V value) {
    this.value = value;
  }
}
