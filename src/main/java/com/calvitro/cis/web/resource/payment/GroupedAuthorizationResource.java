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
 * This resource is accessed relative from the {@link GroupedTransactionsResource#getAuthorizationResource}.
 * 
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class GroupedAuthorizationResource extends AbstractResource
    {
        /**
         * Provides a JAX-RS sub resource to access and create captures though the {@link GroupedCapturesResource} REST resource class.
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/groups/{orderSetupId}/captures
         * </pre>
         * 
         * @return the REST resource instance that allows access to the captures
         * @see GroupedCapturesResource
         */
        @Path(value = "/captures")
        public GroupedCapturesResource getCapturesResource()
            {
                // Sub-resource locator: matching continues below /captures on
                // GroupedCapturesResource. Path parameters bound above this resource stay
                // available to it.
                return getResourceContext().getResource(GroupedCapturesResource.class);
            }

        /**
         * Provides a JAX-RS sub resource to access and create reverses through the {@link GroupedReversesResource} REST resource class.
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/groups/{orderSetupId}/reverses
         * </pre>
         * 
         * @return the REST resource instance that allows access to the reverses
         * @see GroupedReversesResource
         */
        @Path(value = "/reverses")
        public GroupedReversesResource getReversesResource()
            {
                // Same locator pattern for /reverses. The returned instance is taken from the
                // resource context so it is managed per request.
                return getResourceContext().getResource(GroupedReversesResource.class);
            }

    }
