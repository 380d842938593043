/*
 * Tests how the slf4j log store decides, per call, whether to log and whether to include request
 * and response bodies, and how it masks the request body. isEnabled returns the three flags as a
 * Triple, which assertFlags checks in order.
 */
package com.calvitro.cis.web.log;

import static org.junit.Assert.assertEquals;

import com.calvitro.cis.common.lang.Triple;
import com.calvitro.cis.common.misc.Substituter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class WSLogSlf4jStoreTest {

	private static void assertFlags(final Triple<Boolean, Boolean, Boolean> flags, final boolean log, final boolean requestBody,
			final boolean responseBody) {
		assertEquals(log, flags.getFirst());
		assertEquals(requestBody, flags.getSecond());
		assertEquals(responseBody, flags.getThird());
	}

	@Test
	public void blacklistsDecideWhatIsLogged() {
		// Entries have three dot-separated parts, matched against the method, the first path
		// segment and the third argument, with * as a wildcard and case ignored; the first list
		// turns logging off for POST tax calls, and the second turns the request body off.
		final WSLogSlf4jStore store = new WSLogSlf4jStore("POST.tax.*", "post.GEOLOCATION.*,*.*.secret", null, false, null);

		assertFlags(store.isEnabled("POST", "tax/t1/quotes", null), false, true, true);
		assertFlags(store.isEnabled("POST", "geolocation/test/geolocation/", null), true, false, true);
		assertFlags(store.isEnabled("GET", "status", "secret"), true, false, true);
		assertFlags(store.isEnabled("GET", "status", null), true, true, true);
		// With the fourth constructor argument true, a call that the first list does not match
		// gets all three flags off.
		assertFlags(new WSLogSlf4jStore("POST.tax.*", null, null, true, null).isEnabled("GET", "status", null), false, false, false);
	}

	@Test(expected = IllegalArgumentException.class)
	public void blacklistEntryNeedsThreeParts() {
		// An entry of two parts fails with IllegalArgumentException, either in the constructor or
		// at the first check.
		new WSLogSlf4jStore("POST.tax", null, null, false, null).isEnabled("POST", "tax", null);
	}

	@Test
	public void requestBodyIsMaskedAsConfigured() throws Exception {
		final Properties settings = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/cis-web.properties")) {
			settings.load(in);
		}
		final Map<String, String> masks = new HashMap<>();
		masks.put(settings.getProperty("wslog.mask.xml"), settings.getProperty("wslog.mask.xml.replacement"));
		masks.put(settings.getProperty("wslog.mask.json"), settings.getProperty("wslog.mask.json.replacement"));
		// Each mask pairs a pattern with its replacement from the web properties, so the test
		// follows whatever the shipped configuration holds.
		final WSLogSlf4jStore store = new WSLogSlf4jStore(null, null, null, false, new Substituter(masks));
		final WSLog wsl = new WSLog();
		wsl.setRequestQueryParams(new HashMap<String, String>());
		wsl.setRequestHeaders(new HashMap<String, String>());
		wsl.setRequest("<card><ccNumber>4111111111111111</ccNumber><owner>Jo</owner></card> {\"cv2Number\" : \"123\"}");

		store.storeRequest(wsl);

		// The card number and the JSON cv2 value are replaced, and the owner is left as sent.
		assertEquals("<card><ccNumber>*****</ccNumber><owner>Jo</owner></card> {\"cv2Number\" : \"*****\"}", wsl.getRequest());
	}
}
