/*
 * Stand-in for the maker's platform library com.calvitro.kernel.api (persistence kernel), which cannot be had here.
 */
package com.calvitro.kernel.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A query for the objects of one managed type that meet all its restrictions.
 */
public class CriteriaQuery<T extends ManagedObject> {

	private final PersistenceManager persistenceManager;
	private final Class<T> type;
	private final List<Predicate<Map<String, String>>> restrictions = new ArrayList<>();

	CriteriaQuery(final PersistenceManager persistenceManager, final Class<T> type) {
		this.persistenceManager = persistenceManager;
		this.type = type;
	}

	public CriteriaQuery<T> where(final Predicate<Map<String, String>> restriction) {
		restrictions.add(restriction);
		return this;
	}

	public CriteriaQuery<T> and(final Predicate<Map<String, String>> restriction) {
		return where(restriction);
	}

	public List<T> resultList() {
		return persistenceManager.select(type, restrictions);
	}
}
