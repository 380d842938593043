package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 
 * This resource is accessed relative from the {@link GroupedCapturesResource#getCaptureGroupResource}.
 * 
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class GroupedCaptureResource extends AbstractResource
    {
        /**
         * Provides a JAX-RS sub resource to access and create refunds through the {@link GroupedRefundsResource} REST resource class.
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/groups/{orderSetupId}/authorizations/{authorizationId}/captures/{captureId}/refunds
         * </pre>
         * 
         * @return the REST resource instance that allows access to the refunds
         * @see GroupedRefundsResource
         */
        @Path(value = "/refunds")
        public GroupedRefundsResource getRefundsResource()
            {
                return getResourceContext().getResource(GroupedRefundsResource.class);
            }

    }
