/*
 * Stand-in for the maker's REST client library com.calvitro.commons.client, which cannot be had here; built on
 * Jersey 1's client.
 */
package com.calvitro.commons.client.decorator.tenant;

import com.calvitro.commons.client.RestCallBuilder;

/**
 * Adds the current tenant to each call as header X-tenantId.
 */
public abstract class AbstractTenantRestCallDecorator {

	public static final String TENANT_HEADER = "X-tenantId";

	public void decorate(final RestCallBuilder call) {
		final String tenant = getCurrentTenant();
		if (tenant != null) {
			call.header(TENANT_HEADER, tenant);
		}
	}

	/**
	 * @return the tenant of the call being built, or null for none
	 */
	public abstract String getCurrentTenant();
}
