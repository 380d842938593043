/*
 * Declares the ping call that CIS clients offer, returning a RestResponse with no body.
 */
package com.calvitro.cis.client.rest.common;

import com.calvitro.commons.client.RestResponse;

public interface CisClient {

    public RestResponse<Void> ping(String xCisClientRef);
}
