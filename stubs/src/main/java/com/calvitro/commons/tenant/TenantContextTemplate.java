/*
 * Stand-in for the maker's platform library com.calvitro.commons.tenant (tenant context), which cannot be had here.
 */
package com.calvitro.commons.tenant;

/**
 * Work to run for a tenant by {@link TenantContextService#executeWithTenant(TenantContextTemplate)}.
 */
public abstract class TenantContextTemplate<T> {

	private final String tenantId;

	public TenantContextTemplate(final String tenantId) {
		this.tenantId = tenantId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public abstract T execute();
}
