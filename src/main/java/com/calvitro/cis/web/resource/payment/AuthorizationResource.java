package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The authorization resource class which allows access to a specific authorization's resources.
 * 
 * This resource is accessed relative from the {@link AuthorizationsResource#getAuthorizationResource()}.
 * 
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class AuthorizationResource extends AbstractResource
    {
        /**
         * Provides a JAX-RS sub resource to access and create captures though the {@link CapturesResource} REST resource class.
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/{clientAuthorizationId}/{transactionId}/captures
         * </pre>
         * 
         * @return the REST resource instance that allows access to the captures
         * @see CapturesResource
         */
        @Path(value = "/captures")
        public CapturesResource getCapturesResource()
            {
                // Sub-resource locator: JAX-RS continues matching below /captures on the returned
                // object. {clientAuthorizationId} and {transactionId} bound by
                // AuthorizationsResource remain readable there as path parameters.
                return getResourceContext().getResource(CapturesResource.class);
            }

        /**
         * Provides a JAX-RS sub resource to access and create reverses through the {@link ReversesResource} REST resource class.
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/{clientAuthorizationId}/{transactionId}/reverses
         * </pre>
         * 
         * @return the REST resource instance that allows access to the reverses
         * @see ReversesResource
         */
        @Path(value = "/reverses")
        public ReversesResource getReversesResource()
            {
                // Same locator pattern. The authorization's two path segments stay in scope for
                // ReversesResource without being passed explicitly.
                return getResourceContext().getResource(ReversesResource.class);
            }

        /**
         * Provides an REST resource which supports the creation of (chained) reauthorizations bounded to an existing authorization.
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/{clientAuthorizationId}/{transactionId}/reauthorizations
         * </pre>
         * 
         * @return the JAX-RS sub resource that gives access to reauthorizations
         * @see ReAuthorizationsResource
         */
        @Path(value = "/reauthorizations")
        public ReAuthorizationsResource getReAuthorizationsResource()
            {
                // Same locator pattern. ReAuthorizationsResource reads the existing
                // authorization's identifiers from the path segments bound one level up.
                return getResourceContext().getResource(ReAuthorizationsResource.class);
            }

    }
