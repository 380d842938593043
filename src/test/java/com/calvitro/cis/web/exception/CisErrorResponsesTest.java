/*
 * Drives the embedded web application with requests that fail before or during service lookup, and
 * checks each status and the first error code in the ErrorsDto body. The failures cover a missing
 * header, an unknown tenant, a service id that the tenant lacks and a body that cannot be parsed.
 */
package com.calvitro.cis.web.exception;

import static org.junit.Assert.assertEquals;

import com.calvitro.cis.api.exception.codes.StandardServiceExceptionCodes;
import com.calvitro.cis.api.exception.codes.WebServiceExceptionCodes;
import com.calvitro.cis.api.model.ErrorsDto;
import com.calvitro.cis.web.CisWebApp;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import org.junit.Test;

/**
 * The errors of the request filter and the facade, each answered by its exception mapper with an ErrorsDto body.
 */
public class CisErrorResponsesTest {

	/**
	 * A well-formed one-address request, so that only the headers, tenant, service id or body
	 * under test can fail.
	 */
	private static final String REQUEST = "<cisLocationRequest><addresses><address><zipCode>10115</zipCode><country>DE</country>"
			+ "</address></addresses></cisLocationRequest>";

	private static ClientResponse post(final WebResource.Builder call, final String body) {
		return call.type(MediaType.APPLICATION_XML).post(ClientResponse.class, body);
	}

	/**
	 * Compares the code as text, since the error DTO carries it as a string while the code enums
	 * give an int.
	 */
	private static void assertError(final ClientResponse response, final int status, final int code) {
		assertEquals(status, response.getStatus());
		assertEquals(String.valueOf(code), response.getEntity(ErrorsDto.class).getErrors().get(0).getCode());
	}

	@Test
	public void missingHeadersArePreconditionFailures() {
		final String path = "geolocation/test/geolocation/";
		// Each call drops one of the two headers, and both cases are expected to be answered 412
		// with the unmarshalling code.
		assertError(post(CisWebApp.resource(path).header("X-tenantId", CisWebApp.TENANT), REQUEST), 412,
				WebServiceExceptionCodes.UNMARSHALL_EXCEPTION.getCode());
		assertError(post(CisWebApp.resource(path).header("X-CIS-Client-Ref", "ref-1"), REQUEST), 412,
				WebServiceExceptionCodes.UNMARSHALL_EXCEPTION.getCode());
	}

	@Test
	public void tenantWithoutConfigurationIsForbidden() {
		final ClientResponse response = post(CisWebApp.resource("geolocation/test/geolocation/").header("X-CIS-Client-Ref", "ref-1")
				.header("X-tenantId", "unknown"), REQUEST);

		// Only the status is checked here, not the body.
		assertEquals(403, response.getStatus());
	}

	@Test
	public void serviceIdNotConfiguredForTenantIsRefused() {
		// the id "nosuch%dservice" holds a percent sign
		assertError(post(CisWebApp.call("geolocation/nosuch%25dservice/geolocation/"), REQUEST), 409,
				StandardServiceExceptionCodes.NO_SUCH_SERVICE.getCode());
	}

	@Test
	public void unreadableBodyIsPreconditionFailure() {
		assertError(post(CisWebApp.call("geolocation/test/geolocation/"), "<cisLocationRequest"), 412,
				WebServiceExceptionCodes.UNMARSHALL_EXCEPTION.getCode());
	}
}
