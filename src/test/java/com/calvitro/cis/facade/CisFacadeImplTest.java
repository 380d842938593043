/*
 * Tests the facade's service lookup against the tenant configuration in the cis-tenants.properties
 * classpath resource, and how the property-backed configuration client cuts keys down to
 * per-service property names. The ping helper wires a fresh facade with that configuration and no
 * service implementations, sets the tenant on the shared context, and runs a geolocation
 * connection test through it, so any outcome comes from the lookup alone.
 */
package com.calvitro.cis.facade;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.exception.ServiceNotImplementedException;
import com.calvitro.cis.api.geolocation.service.GeolocationService;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisService;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.facade.subscription.PropertyServiceConfigurationServiceClientImpl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The service lookup of the facade, on the shipped tenant configuration.
 */
public class CisFacadeImplTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Shared with the executable through getContext; ping overwrites its user id before each
	 * execute.
	 */
	private final CisExecutionContext context = new CisExecutionContext();

	private CisResult ping(final String tenant, final String serviceId) {
		final CisFacadeImpl facade = new CisFacadeImpl();
		facade.setServiceConfigurationService(new PropertyServiceConfigurationServiceClientImpl("/cis-tenants.properties"));
		// With an empty implementation map, a service id that the tenant does configure still has
		// nothing to run.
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
		// The demo tenant configures the service id test, but no implementation backs it.
		ping("demo", "test");
	}

	@Test
	public void propertyNamesKeepTheirDots() throws IOException {
		final File tenants = folder.newFile();
		Files.write(tenants.toPath(), "t.s.url.base=a\nt.s.url.path=b\n".getBytes(StandardCharsets.ISO_8859_1));
		final Map<String, String> expected = new HashMap<>();
		expected.put("url.base", "a");
		expected.put("url.path", "b");

		// Keys are tenant, service, then name; getProperties keeps only the name with its dots, so
		// t.s.url.base becomes url.base.
		Assert.assertEquals(expected, new PropertyServiceConfigurationServiceClientImpl(tenants).getProperties("t", "s"));
	}
}
