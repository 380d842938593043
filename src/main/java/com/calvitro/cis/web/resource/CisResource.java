/*
 * Serves a plain-text status check at the root path: Spring creates one instance per request,
 * injects a configured status message, and getStatus appends the version read from the package
 * manifest.
 */
package com.calvitro.cis.web.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Implementation of the CIS API.
 */
@Component
@Scope("request")
@Path("/")
public class CisResource extends AbstractResource {

    /**
     * Injected from the String bean named statusMessage.
     */
    @Autowired
    @Qualifier(value = "statusMessage")
    private String statusMessage;

    @GET
    @Path("/status")
    public Response getStatus() {
        // For message "OK" and version "2.1" the body is "OK Running Version: 2.1".
        return Response.ok(getStatusMessage() + " Running Version: " + getReleaseVersion()).build();
    }

    /**
     * Gets the status message to be returned by getStatus().
     *
     * @return the status message.
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Sets the status message to be returned by getStatus().
     *
     * @param statusMessage the status message.
     */
    public void setStatusMessage(final String statusMessage) {
        this.statusMessage = statusMessage;
    }

    private String getArtifactId() {
        return getUriInfo().getBaseUri().toASCIIString().split(getUriInfo().getAbsolutePath().getAuthority())[1].split("[-][0-9]*[.][0-9]*[.][0-9]*.*[/]")[0].replace("/", "");
    }

    private String getReleaseVersion() {
        // Reads Implementation-Version from the manifest of the jar holding this class's package;
        // it is null when no such entry is available.
        final String version = this.getClass().getPackage().getImplementationVersion();

        // A missing version is logged as a warning and replaced by a fixed text, so the status
        // response still succeeds.
        if (version == null) {
            LoggerFactory.getLogger(this.getClass()).warn("Failed to determine artifact version.");
            return "no version defined";
        }

        return version;
    }


}
