/*
 * Stand-in for the maker's platform library com.calvitro.kernel.api (persistence kernel), which cannot be had here:
 * an in-memory store, filled at start from CSV data files on the class path.
 */
package com.calvitro.kernel.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Keeps managed objects of interface types as attribute maps; the attribute of a getter or setter is its property name
 * in lower case (getPostalcode: "postalcode").
 */
public class PersistenceManager {

	private final Map<Class<?>, List<Map<String, String>>> store = new ConcurrentHashMap<>();

	/**
	 * @param dataFiles for each managed type the class path of a CSV file: a header line of attribute names, then one
	 *                  object a line, values separated by commas
	 */
	public PersistenceManager(final Map<Class<?>, String> dataFiles) throws IOException {
		for (final Map.Entry<Class<?>, String> dataFile : dataFiles.entrySet()) {
			try (InputStream in = PersistenceManager.class.getResourceAsStream(dataFile.getValue())) {
				if (in == null) {
					throw new IOException("Data file not found: " + dataFile.getValue());
				}
				final BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				final String[] names = reader.readLine().split(",");
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					final String[] values = line.split(",", -1);
					final Map<String, String> attributes = new HashMap<>();
					for (int i = 0; i < names.length; i++) {
						attributes.put(names[i].trim(), values[i].trim());
					}
					records(dataFile.getKey()).add(attributes);
				}
			}
		}
	}

	/**
	 * Creates a new object of the managed interface and keeps it.
	 */
	public <T extends ManagedObject> T create(final Class<T> type) {
		final Map<String, String> attributes = new ConcurrentHashMap<>();
		records(type).add(attributes);
		return view(type, attributes);
	}

	public <T extends ManagedObject> CriteriaQuery<T> createCriteriaQuery(final Class<T> type) {
		return new CriteriaQuery<>(this, type);
	}

	<T extends ManagedObject> List<T> select(final Class<T> type, final List<Predicate<Map<String, String>>> restrictions) {
		final List<T> result = new ArrayList<>();
		for (final Map<String, String> attributes : records(type)) {
			if (restrictions.stream().allMatch(restriction -> restriction.test(attributes))) {
				result.add(view(type, attributes));
			}
		}
		return result;
	}

	private List<Map<String, String>> records(final Class<?> type) {
		return store.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>());
	}

	private static <T> T view(final Class<T> type, final Map<String, String> attributes) {
		final InvocationHandler handler = (proxy, method, args) -> {
			final String name = method.getName();
			if (name.startsWith("get") && method.getParameterCount() == 0) {
				return attributes.get(attribute(method));
			}
			if (name.startsWith("set") && method.getParameterCount() == 1) {
				if (args[0] == null) {
					attributes.remove(attribute(method));
				} else {
					attributes.put(attribute(method), args[0].toString());
				}
				return null;
			}
			if ("equals".equals(name)) {
				return proxy == args[0];
			}
			if ("hashCode".equals(name)) {
				return System.identityHashCode(proxy);
			}
			return type.getSimpleName() + attributes;
		};
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}

	private static String attribute(final Method accessor) {
		return accessor.getName().substring(3).toLowerCase(Locale.ENGLISH);
	}
}
