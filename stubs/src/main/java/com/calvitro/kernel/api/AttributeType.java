/*
 * Stand-in for the maker's platform library com.calvitro.kernel.api (persistence kernel), which cannot be had here.
 */
package com.calvitro.kernel.api;

/**
 * Names an attribute of a managed type.
 *
 * @param <T> the managed type
 * @param <V> the attribute's value type
 */
public class AttributeType<T extends ManagedObject, V> {

	private final String name;

	public AttributeType(final String name) {
		this.name = name;
	}
}
