/*
 * Builds responses for subscription transaction results by handing the result, status, base URI
 * and trim count to the shared base builder. All three hooks are empty, so no sub-locations are
 * added and the URI builder is left unchanged.
 */
package com.calvitro.cis.web.result;

import com.calvitro.cis.api.subscription.model.CisSubscriptionTransactionResult;
import com.calvitro.cis.web.common.AbstractCisResultResponseBuilder;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

public class CisSubscriptionResultBuilder extends AbstractCisResultResponseBuilder<CisSubscriptionTransactionResult> {

	public CisSubscriptionResultBuilder( //
			final CisSubscriptionTransactionResult rstl, //
			final Response.Status status, //
			final String baseUri, //
			final Integer partsOfTheUrlToRemove //
	) {
		super(rstl, status, baseUri, partsOfTheUrlToRemove);
	}

	@Override
	protected void addSubLocations(final UriBuilder urb) {

	}

	@Override
	public void preProcessUrb(final UriBuilder urb) {

	}

	@Override
	public void postProcessUrb(final UriBuilder urb) {

	}
}
