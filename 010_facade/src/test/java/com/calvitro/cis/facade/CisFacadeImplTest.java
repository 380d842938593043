package com.calvitro.cis.facade;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.exception.ServiceNotImplementedException;
import com.calvitro.cis.api.geolocation.service.GeolocationService;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.subscription.PropertyServiceConfigurationServiceClientImpl;

import java.util.Collections;

import org.junit.Test;

/**
 * The service lookup of the facade, on the shipped tenant configuration.
 */
public class CisFacadeImplTest {

	private final CisExecutionContext context = new CisExecutionContext();

	private CisResult ping(final String tenant, final String serviceId) {
		final CisFacadeImpl facade = new CisFacadeImpl();
		facade.setServiceConfigurationService(new PropertyServiceConfigurationServiceClientImpl("/cis-tenants.properties"));
		facade.setServices(Collections.<String, CisService> emptyMap());
		context.setUserId(tenant);
		return facade.execute(new AbstractCisExecutable<GeolocationService, CisResult>() {
			public CisServiceType getServiceType() {
				return CisServiceType.GEOLOCATION;
			}

			public CisExecutionContext getContext() {
				return context;
			}

			public CisResult execute(final GeolocationService service) {
				return service.testConnection();
			}
		}, serviceId);
	}

	@Test(expected = ServiceNotImplementedException.class)
	public void configuredServiceWithoutImplementationIsNotImplemented() {
		ping("demo", "test");
	}
}
