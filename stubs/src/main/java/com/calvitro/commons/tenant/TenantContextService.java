/*
 * Stand-in for the maker's platform library com.calvitro.commons.tenant (tenant context), which cannot be had here.
 */
package com.calvitro.commons.tenant;

/**
 * Holds the tenant of the current thread while a template runs for it.
 */
public class TenantContextService {

	private final ThreadLocal<String> currentTenant = new ThreadLocal<>();

	public <T> T executeWithTenant(final TenantContextTemplate<T> template) {
		final String previous = currentTenant.get();
		currentTenant.set(template.getTenantId());
		try {
			return template.execute();
		} finally {
			currentTenant.set(previous);
		}
	}

	/**
	 * @return the tenant of the template running on this thread, or null outside any
	 */
	public String getCurrentTenant() {
		return currentTenant.get();
	}
}
