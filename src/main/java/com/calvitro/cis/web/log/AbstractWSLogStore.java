package com.calvitro.cis.web.log;

import com.calvitro.cis.common.lang.Triple;
import com.calvitro.cis.common.misc.Substituter;

import org.apache.commons.lang.StringUtils;

/**
 * The AbstractWSLogStore already has all the logic implemented to analyze if the given request etc. is enabled / disabled through the black list methods.
 * It just has to be ensured, that the interface methods which provide the configuration values are initialized correctly.
 */
public abstract class AbstractWSLogStore implements WSLogStore {

	private Substituter substituter;
	
	public AbstractWSLogStore(Substituter substituter) {
		this.substituter = substituter;
	}
	

	/**
	 * Should return the blacklist definitions: for logging at all, for the request body and for the response body. Each is a comma separated list of filter strings.
	 */
	protected abstract Triple <String, String, String> getMethodBlacklists();
	
	/**
	 * Should return a version indicating wether the performing the logging for the given store is disabled or not.  It enables to provide the option to turn the parameters on/off using some configuration data.
	 */
	protected abstract boolean isDisabled();

	/**
	 * Masks the request body before any logging; subclasses that log must call this first.
	 */
	@Override
	public void storeRequest(final WSLog wsl) {
		if (substituter != null) {
			// mask sensitive data
			wsl.setRequest(substituter.substitute(wsl.getRequest()));
		}
	}

	/**
	 * Returns three flags: log at all, include request body, include response body. Disabled gives
	 * all FALSE without reading the blacklists; a null triple gives all TRUE. Each blacklist is
	 * split on ',' with empty entries dropped, and a null list yields TRUE.
	 */
	@Override
	public Triple<Boolean, Boolean, Boolean> isEnabled(final String httpMethod, final String resourceName, final String resourceMethod) {

		// if completely disabled - no need to consult the blacklist - there is no blacklist
		if (isDisabled()) {
			return new Triple<Boolean, Boolean, Boolean>(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);
		}

		Triple<String, String, String> methodsNotToBePresisted = getMethodBlacklists();
		if (methodsNotToBePresisted == null) {
			return new Triple<Boolean, Boolean, Boolean>(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
		}

		return new Triple<Boolean, Boolean, Boolean>(evaluateBlacklist(
				StringUtils.split(methodsNotToBePresisted.getFirst(), ","), httpMethod, resourceName,
				resourceMethod), evaluateBlacklist(
				StringUtils.split(methodsNotToBePresisted.getSecond(), ","), httpMethod, resourceName,
				resourceMethod), evaluateBlacklist(
				StringUtils.split(methodsNotToBePresisted.getThird(), ","), httpMethod, resourceName,
				resourceMethod));
	}

	/**
	 * Determines whether the combination of 'httpMethod.resourceName.resourceMethod' matches against one of the provided filter string patterns.
	 * The filter string has the following form: httpMethod.resourceName.resourceMethod with all three parts required.
	 * A part matches if the value contains it (case insensitive) or if the part contains '*'.
	 *
	 * @param filters
	 *            The filter strings
	 * @param httpMethod
	 *            The http method to be checked
	 * @param resourceName
	 *            The name of the resource class
	 * @param resourceMethod
	 *            The method within the resource class
	 * @return FALSE if the submitted combination is on the black list, TRUE otherwise
	 */
	protected Boolean evaluateBlacklist(final String[] filters, final String httpMethod, final String resourceName,
			final String resourceMethod) {

		// apply the filters
		boolean onBlacklist = false;
		// Every entry must have exactly three dot-separated parts, else IllegalArgumentException.
		// One matching entry is enough to blacklist. Example: "POST.identity.*" blacklists POST on
		// IdentityResource for any method.
		if (filters != null) {
			for (String filter : filters) {
				String[] splittedMethod = StringUtils.split(filter, '.');
				if (splittedMethod.length != 3) {
					throw new IllegalArgumentException("Illegal blacklist string: '" + filter
							+ "' Use 'httpMethod.resourceName.resourceMethod'.");
				}

				boolean match = match(httpMethod, splittedMethod[0]) && match(resourceName, splittedMethod[1]) && match(resourceMethod, splittedMethod[2]);
				onBlacklist |= match;
			}
		}
		return !onBlacklist;
	}

	/**
	 * A '*' anywhere in the pattern matches everything; otherwise the pattern must be a
	 * case-insensitive substring of the value, and a null value never matches.
	 */
	private boolean match(final String source, final String pattern) {
		return StringUtils.containsIgnoreCase(source, pattern) || StringUtils.contains(pattern, '*');
	}

	/**
	 * @return the substituter
	 */
	public Substituter getSubstituter() {
		return substituter;
	}


	/**
	 * @param substituter the substituter to set
	 */
	public void setSubstituter(final Substituter substituter) {
		this.substituter = substituter;
	}

	
	
	
}
