/*
 * Loads XML fixture files and unmarshals them into mocked service results or request objects. Both
 * loaders share one flow: they open the stream through XMLUtils and reject a null stream. They
 * then unmarshal it with the configured Spring OXM Unmarshaller and close it through
 * try-with-resources. setUnmarshaller must be called before either loader is used.
 */
package com.calvitro.cis.client.rest.common.utils;

import com.calvitro.cis.api.exception.UnreadableServiceResponseException;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.common.utils.XMLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.stream.StreamSource;

import org.springframework.oxm.Unmarshaller;

public class FixtureUtil {

	private Unmarshaller unmarshaller;

	public <RESULT extends CisResult> RESULT getResponseResult(String path) {
		InputStream inputStream = XMLUtils.readXmlOrGenerateException(path);
		if (inputStream == null)
			throw new IllegalArgumentException("Response fixture file " + path + " not found!");

		try (InputStream fixture = inputStream) {
			// The cast is unchecked, so a fixture of the wrong type fails with a
			// ClassCastException at the caller's assignment, not here.
			return (RESULT) getUnmarshaller().unmarshal(new StreamSource(fixture));
		} catch (IOException e) {
			throw new UnreadableServiceResponseException("The fixture file couldn't be parsed");
		}
	}

	/**
	 * Same flow as getResponseResult, but the returned type has no CisResult bound, so it also
	 * serves request bodies.
	 */
	public <RESULT> RESULT getRequest(String path) {
		InputStream inputStream = XMLUtils.readXmlOrGenerateException(path);
		if (inputStream == null)
			throw new IllegalArgumentException("Request fixture file " + path + " not found!");

		try (InputStream fixture = inputStream) {
			return (RESULT) getUnmarshaller().unmarshal(new StreamSource(fixture));
		} catch (IOException e) {
			throw new UnreadableServiceResponseException("The fixture file couldn't be parsed");
		}
	}

	public Unmarshaller getUnmarshaller() {
		return unmarshaller;
	}

	public void setUnmarshaller(Unmarshaller unmarshaller) {
		this.unmarshaller = unmarshaller;
	}

}
