package com.calvitro.cis.web.resource;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.facade.CisFacade;
import com.sun.jersey.api.core.ResourceContext;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Generic CIS Tenant resource.
 * Abstract class for providing a CisGateway to the service resources
 */
public abstract class AbstractResource {
    /**
     * Injected by the JAX-RS runtime with the request being served, so it is only meaningful while
     * that request is handled.
     */
    @Context
    private UriInfo uriInfo;

    @Context
    private ResourceContext resourceContext;

    /**
     * Resolved by bean name, so the context must define a String bean called locationsBaseUri.
     */
    @Autowired
    @Qualifier("locationsBaseUri")
    private String locationsBaseUri;

    /**
     * Held as Integer for injection, but the int getter unboxes it, so it must be set before
     * getPartsOfTheUrlToRemove is called.
     */
    @Autowired
    @Qualifier("urlPartsToRemove")
    private Integer partsOfTheUrlToRemove;

    /**
     * Transient fields are skipped by Java serialization, so gateway and executionContext come
     * back null in a deserialized instance and must be set again.
     */
    @Autowired
    private transient CisFacade gateway;

    @Autowired
    @Qualifier(value = "cisExecutionContext")
    private transient CisExecutionContext executionContext;

    /**
     * Returns the UriInfo of full request URI
     *
     * @return UriInfo
     */
    public UriInfo getUriInfo() {
        return uriInfo;
    }

    /**
     * Sets the UriInfo of full request URI
     *
     * @param uriInfo
     */
    public void setUriInfo(UriInfo uriInfo) {
        this.uriInfo = uriInfo;
    }

    /**
     * Returns the ResourceContext holding the needed information of the current request
     *
     * @return ResourceContext
     */
    public ResourceContext getResourceContext() {
        return resourceContext;
    }

    /**
     * Sets the ResourceContext holding the needed information of the current request
     *
     * @param resourceContext
     */
    public void setResourceContext(ResourceContext resourceContext) {
        this.resourceContext = resourceContext;
    }

    /**
     * Returns the CisGateway facade for accessing provider connectors
     *
     * @return
     */
    public CisFacade getGateway() {
        return gateway;
    }

    /**
     * Sets the CisGateway facade for accessing provider connectors
     *
     * @param gateway
     */
    public void setGateway(CisFacade gateway) {
        this.gateway = gateway;
    }

    /**
     * Returns the cis execution context for enrichment steps
     *
     * @return
     */
    public CisExecutionContext getExecutionContext() {
        return executionContext;
    }

    /**
     * Sets the cis execution context for enrichment steps
     *
     * @param executionContext
     */
    public void setExecutionContext(CisExecutionContext executionContext) {
        this.executionContext = executionContext;
    }

    /**
     * Returns the base url for generating the Location properties of responses
     *
     * @return
     */
    public String getLocationsBaseUri() {
        return locationsBaseUri;
    }

    /**
     * Sets the base url for generating the Location properties of responses
     *
     * @param locationsBaseUri
     */
    public void setLocationsBaseUri(String locationsBaseUri) {
        this.locationsBaseUri = locationsBaseUri;
    }

    /**
     * Returns the count of parts of the url to remove
     *
     * @return
     */
    public int getPartsOfTheUrlToRemove() {
        return partsOfTheUrlToRemove;
    }

    /**
     * Sets the count of parts of the url to remove. Needed for determining the
     * locationsBaseUri with full path, without end part
     *
     * @param partsOfTheUrlToRemove
     */
    public void setPartsOfTheUrlToRemove(int partsOfTheUrlToRemove) {
        this.partsOfTheUrlToRemove = partsOfTheUrlToRemove;
    }
}
