/*
 * Supplies the tenant for outgoing REST calls by asking the injected TenantContextService on every
 * call. The tenant therefore follows whatever context is current rather than a fixed value.
 */
package com.calvitro.cis.client.rest.common.tenant;

import com.calvitro.commons.client.decorator.tenant.AbstractTenantRestCallDecorator;
import com.calvitro.commons.tenant.TenantContextService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation of {@link com.calvitro.commons.client.decorator.tenant.AbstractTenantRestCallDecorator} that resolves the tenant via {@link TenantContextService}
 * 
 *
 */
public class DynamicTenantRestCallDecorator extends AbstractTenantRestCallDecorator {

	/**
	 * Field-injected by Spring. An instance created outside the container leaves this null, and
	 * getCurrentTenant then throws a NullPointerException.
	 */
	@Autowired
	private TenantContextService tenantContextService;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCurrentTenant() {
		return tenantContextService.getCurrentTenant();
	}

}
