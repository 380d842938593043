/*
 * Writes each call's WSLog as a series of INFO lines, marked "* " for notices, "> " for request
 * lines and "< " for response lines. The blacklists and the disabled flag come from the
 * constructor and feed the matching in AbstractWSLogStore. Between storeRequest and storeResponse
 * the message id sits in the MDC under WSRequestId, so log lines written in between on the same
 * thread carry it.
 */
package com.calvitro.cis.web.log;

import com.calvitro.cis.common.lang.Triple;
import com.calvitro.cis.common.misc.Substituter;
import com.calvitro.cis.web.common.Constants;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * This store uses standard Slf4j logging to store the webservice logs.
 */
public class WSLogSlf4jStore extends AbstractWSLogStore {

	private static final String NOTIFICATION_PREFIX = "* ";

	private static final String REQUEST_PREFIX = "> ";

	private static final String RESPONSE_PREFIX = "< ";

	private static final Logger LOG = LoggerFactory.getLogger(WSLogSlf4jStore.class);

	private final boolean disabled;
	private final Triple<String, String, String> methodBlackListsTriple;

	/**
	 * The three lists are kept in the order isEnabled reads them (all logging, request body,
	 * response body); each is a comma-separated list of httpMethod.resourceName.resourceMethod
	 * filters.
	 */
	public WSLogSlf4jStore(final String methodBlackLists, final  String requestBodyMethodBlackLists, final  String responseBodyMethodBlackLists, final boolean isDisabled, final Substituter substitutor) {
		super(substitutor);
		this.disabled = isDisabled;
		this.methodBlackListsTriple = new Triple<String, String, String>(methodBlackLists, requestBodyMethodBlackLists, responseBodyMethodBlackLists);
	}

	@Override
	protected boolean isDisabled() {
		return this.disabled;
	}


	@Override
	public void storeRequest(WSLog wsl) {
		// Runs the substituter masking first, so the request text logged below is the masked one.
		super.storeRequest(wsl);
		//put the messageId in the MDC context
		MDC.put("WSRequestId", wsl.getMessageId());
		// The MDC entry above is set even when INFO is off; only the message building is skipped.
		if (LOG.isInfoEnabled()) {
			StringBuilder sbr = new StringBuilder();
			sbr.append(NOTIFICATION_PREFIX).append("In-bound request received from ").append(wsl.getHost());
			LOG.info(sbr.toString());
			sbr = new StringBuilder();
			// The request URI is the full URI, and the method name follows it directly with no
			// separator.
			sbr.append(REQUEST_PREFIX).append(wsl.getHttpMethodName()).append(' ').append(wsl.getRequestUri()).append(wsl.getMethodName() == null ? "" : wsl.getMethodName());
			LOG.info(sbr.toString());
			sbr = new StringBuilder();
			sbr.append(REQUEST_PREFIX).append("QUERY PARAMS").append(Constants.LINE_SEPARATOR);
			for (Map.Entry<String, String> hVal : wsl.getRequestQueryParams().entrySet()) {
				sbr.append(hVal.getKey()).append(": ").append(hVal.getValue()).append(Constants.LINE_SEPARATOR);
			}
			// Cuts the last character, the tail of the final separator; with no entries, this
			// removes it from the separator after the title.
			LOG.info(sbr.toString().substring(0, sbr.length() - 1));
			sbr = new StringBuilder();
			sbr.append(REQUEST_PREFIX).append("HEADER").append(Constants.LINE_SEPARATOR);
			for (Map.Entry<String, String> hVal : wsl.getRequestHeaders().entrySet()) {
				sbr.append(hVal.getKey()).append(": ").append(hVal.getValue()).append(Constants.LINE_SEPARATOR);
			}
			LOG.info(sbr.toString().substring(0, sbr.length() - 1));
			sbr = new StringBuilder();
			// If getRequest returns null, the StringBuilder appends the text "null".
			sbr.append(REQUEST_PREFIX).append(Constants.LINE_SEPARATOR).append(wsl.getRequest());
			LOG.info(sbr.toString());
		}
	}


	@Override
	public void storeResponse(WSLog wsl) {

		if (LOG.isInfoEnabled()) {
			StringBuilder sbr = new StringBuilder();
			sbr.append(NOTIFICATION_PREFIX).append("Out-bound response sent to ").append(wsl.getHost());
			LOG.info(sbr.toString());
			sbr = new StringBuilder();
			sbr.append(RESPONSE_PREFIX).append(wsl.getHttpMethodName()).append(' ').append(wsl.getRequestUri()).append(wsl.getMethodName() == null ? "" : wsl.getMethodName());
			LOG.info(sbr.toString());

			sbr = new StringBuilder();
			// The status is the string the Adapter set from the response code.
			sbr.append(RESPONSE_PREFIX).append("response code: ").append(wsl.getResponseStatus());
			LOG.info(sbr.toString());

			sbr = new StringBuilder();
			sbr.append(RESPONSE_PREFIX).append("HEADER").append(Constants.LINE_SEPARATOR);
			for (Map.Entry<String, String> hVal : wsl.getResponseHeaders().entrySet()) {
				sbr.append(hVal.getKey()).append(": ").append(hVal.getValue()).append(Constants.LINE_SEPARATOR);
			}
			LOG.info(sbr.toString().substring(0, sbr.length() - 1));
			sbr = new StringBuilder();
			// If no response body was captured and getResponse returns null, the text "null" is
			// logged.
			sbr.append(RESPONSE_PREFIX).append(Constants.LINE_SEPARATOR).append(wsl.getResponse());
			LOG.info(sbr.toString());
		}
		// the request is answered, so its messageId leaves the MDC context of this thread
		MDC.remove("WSRequestId");
	}

	/**
	 * Returns the constructor's triple unchanged; a null list inside it becomes null through
	 * StringUtils.split, which evaluateBlacklist treats as having no filters.
	 */
	@Override
	protected Triple<String, String, String> getMethodBlacklists() {
		return this.methodBlackListsTriple;
	}
}
