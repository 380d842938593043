/*
 * Concrete response builder for plain CisResult values whose pre- and post-processing hooks do
 * nothing, so the Location is just the start URI plus the optional vendor id and result id.
 */
package com.calvitro.cis.web.common;

import com.calvitro.cis.api.model.CisResult;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

public class CisResultResponseBuilder extends AbstractCisResultResponseBuilder<CisResult> {
    public CisResultResponseBuilder(CisResult rstl, Response.Status status, String baseUri, int partsOfUrlToRemove) {
        super(rstl, status, baseUri, partsOfUrlToRemove);
    }
    
    public void preProcessUrb(UriBuilder urb) {
		// empty intentionally
	}
	
	public void postProcessUrb(UriBuilder urb) {
		// empty intentionally
	}
}
