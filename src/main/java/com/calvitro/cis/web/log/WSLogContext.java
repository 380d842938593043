/*
 * Carries one call's WSLog together with the stores chosen for it and the two body flags decided
 * in WSLogService.newContext. The filter fills the WSLog and calls storeRequest, then
 * storeReponse; each fans out to the stores in list order, and an exception from one store
 * propagates and skips those after it.
 */
package com.calvitro.cis.web.log;

import java.util.List;

public class WSLogContext {

	private final List<WSLogStore> stores;
	private final WSLog wsLog;
	private final boolean includeRequestBody;
	private final boolean includeResponseBody;

	public WSLogContext(final List<WSLogStore> stores, final WSLog wsLog, final boolean includeRequestBody, final boolean includeResponseBody) {
		this.stores = stores;
		this.wsLog = wsLog;
		this.includeRequestBody = includeRequestBody;
		this.includeResponseBody = includeResponseBody;
	}

	public void storeRequest() {
		for (WSLogStore store : stores) {
			store.storeRequest(wsLog);
		}
	}

	public void storeReponse() {
		for (WSLogStore store : stores) {
			store.storeResponse(wsLog);
		}
	}

	public WSLog getWsLog() {
		return wsLog;
	}

	public boolean isIncludeRequestBody() {
		return this.includeRequestBody;
	}

	public boolean isIncludeResponseBody() {
		return this.includeResponseBody;
	}
}
