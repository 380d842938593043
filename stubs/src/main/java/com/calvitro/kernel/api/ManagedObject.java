/*
 * Stand-in for the maker's platform library com.calvitro.kernel.api (persistence kernel), which cannot be had here.
 */
package com.calvitro.kernel.api;

/**
 * An object kept by the {@link PersistenceManager}. Its attributes are read and written through the getters and
 * setters of its interface.
 */
public interface ManagedObject {
}
