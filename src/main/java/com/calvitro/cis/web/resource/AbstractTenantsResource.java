/*
 * Base for tenant resources: a subclass returns its service-specific resource object of type R and
 * answers a HEAD ping for one service, reusing the injected context and facade of
 * AbstractResource.
 */
package com.calvitro.cis.web.resource;

import javax.ws.rs.HEAD;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;

public abstract class AbstractTenantsResource<R> extends AbstractResource {

    /**
     * Returns the specific resource instance for the requested service
     *
     * @return
     */
    public abstract R getServiceResource();

    /**
     * Under JAX-RS rules, these annotations carry over only to an implementing method that
     * declares no JAX-RS annotations itself.
     */
    @HEAD
    @Path("{serviceId}/ping")
    @StatusCodes({
            @ResponseCode(code = 200, condition = "Connection with service is working."),
            @ResponseCode(code = 503, condition = "Service not available."),
            @ResponseCode(code = 501, condition = "Not implemented.")})
    public abstract Response testConnection(String serviceId);

}
