/*
 * Integration test that loads a Spring context with custom exception mappings and checks how the
 * autowired CisRestClientExceptionHandler turns a failed REST response into a
 * RestResponseException that wraps a service exception. Before each test, the mocks are wired so
 * that the RestResponse yields a ClientResponse whose body reads as an ErrorsDto holding one
 * ErrorDto. Each test then sets the HTTP status and the error code string, and inspects what the
 * handler throws.
 */
package com.calvitro.cis.client.rest.common.handler;

import com.calvitro.cis.api.exception.AbstractCisServiceException;
import com.calvitro.cis.api.exception.InvalidOrMissingFieldException;
import com.calvitro.cis.api.exception.ServiceNotImplementedException;
import com.calvitro.cis.api.exception.UnknownClientErrorException;
import com.calvitro.cis.api.exception.codes.ExpectedCisException;
import com.calvitro.cis.api.exception.codes.StandardServiceExceptionCodes;
import com.calvitro.cis.api.model.ErrorDto;
import com.calvitro.cis.api.model.ErrorsDto;
import com.calvitro.commons.client.RestResponse;
import com.calvitro.commons.client.RestResponseException;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;

import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "/common-context-with-custom-exceptions.xml" })
public class CisRestClientExceptionHandlerIntegrationTest {
	@Mock
	RestResponse response;
	@Mock
	ClientResponse clientResponse;
	@Mock
	ErrorsDto errorsDto;
	// JUnit builds a new test instance per method, so this list is fresh each time and holds only
	// the single errorDto added in initMocks.
	ArrayList<ErrorDto> errorList = new ArrayList();
	@Mock
	ErrorDto errorDto;

	@Rule
	public ExpectedCisException expectedException = ExpectedCisException.none();

	@Autowired
	CisRestClientExceptionHandler exceptionHandler;

	@Before
	public void initMocks() {
		// The Spring runner does not process @Mock, so the fields are only created here; this must
		// run before any Mockito.when below.
		MockitoAnnotations.initMocks(this);

		Mockito.when(response.getResponse()).thenReturn(clientResponse);
		Mockito.when(clientResponse.hasEntity()).thenReturn(true);
		// Matching any Class makes getEntity return errorsDto whatever type the handler asks for;
		// the raw Class cast satisfies the generic signature.
		Mockito.when(clientResponse.getEntity((Class) Mockito.any(Class.class))).thenReturn(errorsDto);
		errorList.add(errorDto);
		Mockito.when(errorsDto.getErrors()).thenReturn(errorList);
	}

	@Test
	public void commonExceptionFromMappingFileIsThrown() throws RestResponseException {
		int code = 412;
		// ErrorDto carries its code as a String, so the int is turned into text (for example 412
		// becomes "412") before stubbing.
		int invalidOrMissingFieldCode = StandardServiceExceptionCodes.INVALID_OR_MISSING_FIELD.getCode();

		Mockito.when(response.getStatusCode()).thenReturn(code);
		Mockito.when(clientResponse.getStatus()).thenReturn(code);
		Mockito.when(errorDto.getCode()).thenReturn(invalidOrMissingFieldCode + "");

		try {
			exceptionHandler.handle(response);
			Assert.fail("expected exception");
		} catch (final RestResponseException re) {
			try {
				// The test relies on unwrap throwing the wrapped cause as the requested type; if
				// it returns normally, the fail below is reached.
				re.unwrap(AbstractCisServiceException.class);
				Assert.fail("expected the mapped exception");
			} catch (final InvalidOrMissingFieldException imfe) {
				assert imfe.getErrorCodes() != null;
				assert !imfe.getErrorCodes().isEmpty();
				// The handler is expected to carry the body's error code over into the exception's
				// first error code, parsed back to the same int.
				Assert.assertEquals(invalidOrMissingFieldCode, imfe.getErrorCodes().get(0).getCode());
			}
		}

	}

	@Test
	public void customExceptionFromMappingFileIsThrown() {
		int code = 404;
		// Status 404 with error code 101 is expected to resolve, through the context's mapping
		// file, to ServiceNotImplementedException.
		int customcode = 101;

		Mockito.when(response.getStatusCode()).thenReturn(code);
		Mockito.when(clientResponse.getStatus()).thenReturn(code);
		Mockito.when(errorDto.getCode()).thenReturn(customcode + "");

		try {
			exceptionHandler.handle(response);
			Assert.fail("expected exception");
		} catch (final RestResponseException re) {
			try {
				re.unwrap(AbstractCisServiceException.class);
				Assert.fail("expected the mapped exception");
			} catch (final ServiceNotImplementedException snie) {
				assert snie.getErrorCodes() != null;
				assert !snie.getErrorCodes().isEmpty();
				Assert.assertEquals(customcode, snie.getErrorCodes().get(0).getCode());
			}
		}
	}

	@Test
	public void commonExceptionFromCodeIsThrown() {

		int code = 412;
		// Status 412 paired with error code 404 is expected to yield
		// ServiceNotImplementedException, with the code still reported in its error codes.
		int unmappedcode = 404;

		Mockito.when(response.getStatusCode()).thenReturn(code);
		Mockito.when(clientResponse.getStatus()).thenReturn(code);
		Mockito.when(errorDto.getCode()).thenReturn(unmappedcode + "");

		try {
			exceptionHandler.handle(response);
			Assert.fail("expected exception");
		} catch (final RestResponseException re) {
			try {
				re.unwrap(AbstractCisServiceException.class);
				Assert.fail("expected the mapped exception");
			} catch (final ServiceNotImplementedException snie) {
				assert snie.getErrorCodes() != null;
				assert !snie.getErrorCodes().isEmpty();
				Assert.assertEquals(unmappedcode, snie.getErrorCodes().get(0).getCode());
			}
		}

	}

	@Test
	public void bodyThatIsNoErrorListIsReturnedAsText() {
		Mockito.when(response.getStatusCode()).thenReturn(404);
		// Stubbing this exact argument takes precedence over the any-class stub from initMocks, so
		// reading an ErrorsDto fails as it would for an HTML body, while reading a String still
		// succeeds.
		Mockito.doThrow(new ClientHandlerException("no reader for text/html")).when(clientResponse).getEntity(ErrorsDto.class);
		Mockito.doReturn("<html>Not Found</html>").when(clientResponse).getEntity(String.class);

		try {
			exceptionHandler.handle(response);
			Assert.fail("expected exception");
		} catch (final RestResponseException re) {
			// Without a parsable error list, the handler is expected to wrap
			// UnknownClientErrorException as the direct cause.
			Assert.assertTrue(re.getCause() instanceof UnknownClientErrorException);
		}
	}

}
