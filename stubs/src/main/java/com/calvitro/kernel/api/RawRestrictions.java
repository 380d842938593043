/*
 * Stand-in for the maker's platform library com.calvitro.kernel.api (persistence kernel), which cannot be had here.
 */
package com.calvitro.kernel.api;

import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Restrictions on an attribute, by its name.
 */
public final class RawRestrictions {

	private RawRestrictions() {
	}

	public static Predicate<Map<String, String>> eq(final String attribute, final Object value) {
		return attributes -> Objects.equals(attributes.get(attribute), value == null ? null : value.toString());
	}

	/**
	 * As SQL LIKE: '%' stands for any text, '_' for any one character.
	 */
	public static Predicate<Map<String, String>> like(final String attribute, final String pattern) {
		final StringBuilder regex = new StringBuilder();
		for (final String part : pattern.split("(?=[%_])|(?<=[%_])")) {
			regex.append("%".equals(part) ? ".*" : "_".equals(part) ? "." : Pattern.quote(part));
		}
		final Pattern compiled = Pattern.compile(regex.toString(), Pattern.DOTALL);
		return attributes -> attributes.get(attribute) != null && compiled.matcher(attributes.get(attribute)).matches();
	}
}
