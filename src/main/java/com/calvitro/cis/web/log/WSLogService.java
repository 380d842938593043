/*
 * Decides for each call which log stores take part and builds the WSLog they will share.
 */
package com.calvitro.cis.web.log;

import com.calvitro.cis.common.lang.Triple;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WSLogService {

	private static final Logger LOG = LoggerFactory.getLogger(WSLogService.class);

	private final List<WSLogStore> stores;

	public WSLogService(final List<WSLogStore> stores) {
		this.stores = stores;
	}

	/**
	 * Body flags are ORed across the enabled stores and count only for a store whose first flag is
	 * TRUE; a null flag counts as false. E.g. A=(T,F,T) and B=(T,T,F) keep both stores with
	 * request and response bodies, while C=(F,T,T) is left out and adds no body flag. So one store
	 * asking for a body makes the body captured for every enabled store.
	 */
	public WSLogContext newContext(final String httpMethod, final String resourceName, final String resourceMethod) {
		List<WSLogStore> enabledStores = new ArrayList<>();
		boolean logRequestBody = false;
		boolean logResponseBody = false;
		for (WSLogStore store : stores) {
			// A store throwing a RuntimeException is skipped for this call only; the stores list
			// is unchanged, so it is asked again next time.
			try {
				Triple<Boolean, Boolean, Boolean> enabledFlags = store.isEnabled(httpMethod, resourceName, resourceMethod);
				if (Boolean.TRUE.equals(enabledFlags.getFirst())) {
					enabledStores.add(store);
					if (Boolean.TRUE.equals(enabledFlags.getSecond())) {
						logRequestBody = true;
					}
					if (Boolean.TRUE.equals(enabledFlags.getThird())) {
						logResponseBody = true;
					}
				}
			} catch (RuntimeException ex) {
				// disable the faulty log store and continue
				LOG.error("Log store " + store + " threw an exception and will not be used for logging: " + ex.getMessage(), ex);
			}
		}

		// Returning null tells WSLoggingFilter to log nothing for this call.
		if (enabledStores.isEmpty()) {
			return null;
		}

		WSLog wsl = new WSLog();
		// This "WS-" prefixed id is what WSLogSlf4jStore puts into the MDC as WSRequestId.
		wsl.setMessageId("WS-" + UUID.randomUUID().toString());
		wsl.setRequestTime(new Date());
		wsl.setHttpMethodName(httpMethod);
		wsl.setResourceName(resourceName);
		wsl.setMethodName(resourceMethod);

		return new WSLogContext(enabledStores, wsl, logRequestBody, logResponseBody);
	}
}
