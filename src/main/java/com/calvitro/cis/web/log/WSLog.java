/*
 * Holds what is logged for one web service call as a plain mutable bean: the request side, the
 * response side and the call's duration. Each field has its own accessor with no checks, so any
 * object field may be null.
 */
package com.calvitro.cis.web.log;

import java.util.Date;
import java.util.Map;

/**
 * The logged data of one web service call: request, response and timing.
 */
public class WSLog {

	private String messageId;
	/**
	 * Date is mutable, and the accessors hand over the same object without copying it, so a caller
	 * that changes it also changes this log entry.
	 */
	private Date requestTime;
	private String httpMethodName;
	private String resourceName;
	private String methodName;
	private String host;
	private String requestUri;
	/**
	 * Query parameters map each name to one value, so a parameter given twice can keep only one of
	 * its values here.
	 */
	private Map<String, String> requestQueryParams;
	private Map<String, String> requestHeaders;
	private String request;
	/**
	 * The status is kept as text rather than as a number.
	 */
	private String responseStatus;
	private Map<String, String> responseHeaders;
	private String response;
	/**
	 * The duration is in milliseconds; as a primitive long, an unset duration reads as 0 rather
	 * than null.
	 */
	private long durationInMillis;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(final String messageId) {
		this.messageId = messageId;
	}

	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(final Date requestTime) {
		this.requestTime = requestTime;
	}

	public String getHttpMethodName() {
		return httpMethodName;
	}

	public void setHttpMethodName(final String httpMethodName) {
		this.httpMethodName = httpMethodName;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(final String resourceName) {
		this.resourceName = resourceName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(final String methodName) {
		this.methodName = methodName;
	}

	public String getHost() {
		return host;
	}

	public void setHost(final String host) {
		this.host = host;
	}

	public String getRequestUri() {
		return requestUri;
	}

	public void setRequestUri(final String requestUri) {
		this.requestUri = requestUri;
	}

	public Map<String, String> getRequestQueryParams() {
		return requestQueryParams;
	}

	public void setRequestQueryParams(final Map<String, String> requestQueryParams) {
		this.requestQueryParams = requestQueryParams;
	}

	public Map<String, String> getRequestHeaders() {
		return requestHeaders;
	}

	public void setRequestHeaders(final Map<String, String> requestHeaders) {
		this.requestHeaders = requestHeaders;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(final String request) {
		this.request = request;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(final String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public Map<String, String> getResponseHeaders() {
		return responseHeaders;
	}

	public void setResponseHeaders(final Map<String, String> responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(final String response) {
		this.response = response;
	}

	public long getDurationInMillis() {
		return durationInMillis;
	}

	public void setDurationInMillis(final long durationInMillis) {
		this.durationInMillis = durationInMillis;
	}
}
