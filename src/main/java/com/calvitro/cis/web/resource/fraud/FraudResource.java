package com.calvitro.cis.web.resource.fraud;

import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Base fraud resource. Provides the Fraud Report resource, Status Update resource, and Fraud Result resource.
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class FraudResource extends AbstractResource {

    // Sub-resource paths below /fraud/{serviceId}/ (see FraudTenantsResource). For example, a
    // report request goes to /fraud/{serviceId}/fraudreports/.
    private static final String FRAUD_REPORT_RES_PATH = "/fraudreports/";

    private static final String STATUS_UPDATES_RES_PATH = "/statusupdates/";

    private static final String FRAUD_RESULTS_RES_PATH = "/fraudresults/";

    /**
     * Returns the resource for generating fraud reports.
     * 
     * @return the resource.
     */
    @Path(FRAUD_REPORT_RES_PATH)
    public FraudReportsResource getFraudReportResource() {
        // The resource is taken from the resource context rather than created with new, so the
        // container injects its request-scoped dependencies.
        return getResourceContext().getResource(FraudReportsResource.class);
    }

    /**
     * Returns the resource for handling order status updates.
     * 
     * @return the resource.
     */
    @Path(STATUS_UPDATES_RES_PATH)
    public OrderStatusUpdatesResource getOrderStatusUpdatesResource() {
        return getResourceContext().getResource(OrderStatusUpdatesResource.class);
    }

    /**
     * Returns the resource for calculating fraud results.
     * 
     * @return the resource.
     */
    @Path(FRAUD_RESULTS_RES_PATH)
    public FraudResultsResource getFraudResultsResource() {
        return getResourceContext().getResource(FraudResultsResource.class);
    }
}
