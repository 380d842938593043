package com.calvitro.cis.client.rest.common.mock;

import com.calvitro.cis.client.rest.common.impl.AbstractCisClient;
import com.calvitro.commons.client.RestResponse;

import java.net.URI;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.mockito.BDDMockito;
import org.mockito.Mockito;

/**
 * Provides the infrastructure to switch to a mock/Test implementation of the client interfaces.
 */
public class AbstractCisMockClient extends AbstractCisClient {

    /**
     * Builds a uri from the given location path without resolving it against an external web service.
     *
     * @param location for the uri to resolve
     * @return the uri for the given location
     */
    public URI getLocation(final String location) {
        // Only the path is set, so no web service is contacted to build the URI.
        return UriBuilder.fromPath(location).build();
    }

    @SuppressWarnings("unchecked")
    @Override
    public RestResponse<Void> ping(final String xCisClientRef) {
        // Only getStatus and getStatusCode are stubbed; other getters on this mock return Mockito
        // defaults such as null.
        RestResponse<Void> result = Mockito.mock(RestResponse.class);
        BDDMockito.given(result.getStatus()).willReturn(Response.Status.OK);
        BDDMockito.given(result.getStatusCode()).willReturn(Response.Status.OK.getStatusCode());
        return result;
    }

}
