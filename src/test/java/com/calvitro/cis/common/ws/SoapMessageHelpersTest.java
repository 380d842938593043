/*
 * Tests the SOAP helpers on SAAJ messages. The streaming unmarshaller must pass each matching
 * element of an XML stream to a callback. A payload marshalled into a message must read back
 * intact while the debug log masks it. A SOAP fault must come back as an exception that holds its
 * unmarshalled detail.
 */
package com.calvitro.cis.common.ws;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.ErrorDto;
import com.calvitro.cis.common.misc.Substituter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.junit.Test;
import org.mockito.Mockito;
import org.slf4j.Logger;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.ws.soap.SoapFault;
import org.springframework.ws.soap.SoapMessage;
import org.springframework.ws.soap.saaj.SaajSoapMessageFactory;

public class SoapMessageHelpersTest {

	/**
	 * Each test calls afterPropertiesSet on this factory before it creates any messages.
	 */
	private final SaajSoapMessageFactory messageFactory = new SaajSoapMessageFactory();

	/**
	 * Binds only CisAddress and ErrorDto, the two types these tests write and read;
	 * afterPropertiesSet has to run before the marshaller is used.
	 */
	private static Jaxb2Marshaller marshaller() throws Exception {
		final StreamingJaxbUnmarshaller marshaller = new StreamingJaxbUnmarshaller();
		marshaller.setClassesToBeBound(CisAddress.class, ErrorDto.class);
		marshaller.afterPropertiesSet();
		return marshaller;
	}

	private static CisAddress address(final String zipCode) {
		final CisAddress address = new CisAddress();
		address.setZipCode(zipCode);
		return address;
	}

	@Test
	public void streamingUnmarshallerHandsEachNamedElementToTheCallback() throws Exception {
		final StreamingJaxbUnmarshaller unmarshaller = (StreamingJaxbUnmarshaller) marshaller();
		// The stream mixes the addresses with whitespace and an other element, so only elements
		// named address may reach the callback.
		final XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(
				"<addresses>\n <address><zipCode>10115</zipCode></address>\n <other/>\n <address><zipCode>75001</zipCode></address>"
						+ "<address><zipCode>69001</zipCode></address><address><zipCode>06000</zipCode></address>"
						+ "<address><zipCode>57000</zipCode></address>\n</addresses>"));
		final List<String> zipCodes = new ArrayList<>();

		// DoWithElement is an inner class, so it is created on the unmarshaller instance.
		unmarshaller.unmarshalWithEvents(reader, unmarshaller.new DoWithElement("address") {
			@Override
			public void onElement(final XMLStreamReader xmlsr) {
				zipCodes.add(unmarshall(xmlsr, CisAddress.class).getZipCode());
			}
		});

		// The order and count show each address was read once, in document order, and that the
		// other element was skipped.
		assertEquals(Arrays.asList("10115", "75001", "69001", "06000", "57000"), zipCodes);
	}

	@Test
	public void payloadGoesIntoSoapMessageAndBackMaskedInTheLog() throws Exception {
		messageFactory.afterPropertiesSet();
		final Logger logger = Mockito.mock(Logger.class);
		// Debug is switched on so the helpers write the messages to the log.
		Mockito.when(logger.isDebugEnabled()).thenReturn(true);
		// The pattern replaces the text after the opening tag, so <zipCode>10115 becomes
		// <zipCode>* in the logged message.
		final Substituter substituter = new Substituter(Collections.singletonMap("<zipCode>[^<]*", "<zipCode>*"));
		final SoapMessage message = messageFactory.createWebServiceMessage();

		new MarshallingWebServiceMessageCallback(marshaller(), logger, substituter, address("10115")).doWithMessage(message);
		final CisAddress read = new UnmarshallingWebServiceMessageExtractor<CisAddress>(marshaller(), logger, substituter)
				.extractData(message);

		// The message itself keeps the real zip code; only the logged text is masked.
		assertEquals("10115", read.getZipCode());
		Mockito.verify(logger).debug(Mockito.argThat(allOf(startsWith("Sent request ["), containsString("<zipCode>*</zipCode>"))));
	}

	@Test
	public void soapFaultWithDetailRaisesUnmarshalledFault() throws Exception {
		messageFactory.afterPropertiesSet();
		final SoapMessage message = messageFactory.createWebServiceMessage();
		// A client fault with the reason refused and a null locale.
		final SoapFault fault = message.getSoapBody().addClientOrSenderFault("refused", null);
		final DOMResult detail = new DOMResult();
		marshaller().marshal(new ErrorDto("1001", "zip code missing"), detail);
		// The ErrorDto is first marshalled into a DOM, then copied into the fault detail by an
		// identity transform.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(detail.getNode()),
				fault.addFaultDetail().getResult());

		try {
			// A null substituter is passed, so this path must also work without any masking.
			new UnmarshallingWebServiceMessageExtractor<Object>(marshaller(), Mockito.mock(Logger.class), null).extractData(message);
			fail("expected the fault");
		} catch (final UnmarshalledSoapFaultClientException ex) {
			assertTrue(ex.containsFaultDetailOfType(ErrorDto.class));
			// The detail comes back as an ErrorDto that still carries its code.
			assertEquals("1001", ((ErrorDto) ex.getFaultDetails().get(0)).getCode());
		}
	}
}
