/*
 * Base for CIS clients. It holds the GenericRestClient that subclasses reach through getClient,
 * and it adds the X-CIS-Client-Ref header to call builders. ping stays abstract.
 */
package com.calvitro.cis.client.rest.common.impl;

import com.calvitro.cis.client.rest.common.CisClient;
import com.calvitro.commons.client.GenericRestClient;
import com.calvitro.commons.client.RestCallBuilder;
import com.calvitro.commons.client.RestResponse;

public abstract class AbstractCisClient implements CisClient {

    /**
     * Remains null until setClient is called, so getClient returns null before injection.
     */
    private GenericRestClient client;

    public void addHeader(final RestCallBuilder builder, final String xCisClientRef) {
        builder.header("X-CIS-Client-Ref", xCisClientRef);
    }

    protected GenericRestClient getClient() {
        return client;
    }

    public void setClient(final GenericRestClient client) {
        this.client = client;
    }

    @Override
    public abstract RestResponse<Void> ping(final String xCisClientRef);
}
