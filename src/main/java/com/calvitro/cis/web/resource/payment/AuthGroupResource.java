package com.calvitro.cis.web.resource.payment;

import com.calvitro.cis.web.resource.AbstractResource;

import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Resource class which supports operations on a specific authorization group. Sub resources can be accessed by calling one of the
 * specific 'getXXXResource' methods.
 * 
 * This resource is accessed relative from the {@link AuthGroupsResource#getAuthGroupResource}.
 * 
 */
@Component
@Scope("request")
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
public class AuthGroupResource extends AbstractResource
    {

        /**
         * Provides a JAX-RS sub resource to access and create reverses of the group through the {@link AuthGroupReversesResource} REST
         * resource class.
         * 
         * This REST resource is accessed relative to the following endpoint:
         * 
         * <pre>
         * base-cis-resource/payments/services/{serviceId}/externalTransactions/groups/{orderSetupId}/reverses
         * </pre>
         * 
         * @return the REST resource instance that allows access to the group reverses
         * @see AuthGroupReversesResource
         */
        @Path(value = "/reverses")
        public AuthGroupReversesResource getReverseGroupsResource()
            {
                // Sub-resource locator: it has no HTTP method annotation, so JAX-RS matches the
                // rest of the path against the returned object. The instance comes from the
                // resource context instead of new, so the container manages this request-scoped
                // resource. The {orderSetupId} matched by the parent path stays readable through
                // @PathParam in the returned resource.
                return getResourceContext().getResource(AuthGroupReversesResource.class);
            }

        /**
         * Provides an REST resource which supports the creation of group reauthorizations.
         * 
         * @return the JAX-RS sub resource that gives access to reauthorizations of groups
         * @see GroupedAuthorizationsResource
         */
        @Path(value = "/authorizations")
        public GroupedAuthorizationsResource getGroupedAuthorizationsResource()
            {
                // Same locator pattern as above. The group's {orderSetupId} is still in scope for
                // GroupedAuthorizationsResource, so it need not be passed along here.
                return getResourceContext().getResource(GroupedAuthorizationsResource.class);
            }

    }
