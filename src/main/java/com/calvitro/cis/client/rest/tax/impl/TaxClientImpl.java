package com.calvitro.cis.client.rest.tax.impl;

import com.calvitro.cis.api.exception.AbstractCisServiceException;
import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.tax.model.CisTaxDoc;
import com.calvitro.cis.client.rest.common.impl.AbstractCisClient;
import com.calvitro.cis.client.rest.tax.TaxClient;
import com.calvitro.commons.client.RestCallBuilder;
import com.calvitro.commons.client.RestResponse;
import com.calvitro.commons.client.RestResponseException;

import java.net.URI;

import javax.ws.rs.core.UriBuilder;

/**
 * Tax REST client implementation class.
 */
public class TaxClientImpl extends AbstractCisClient implements TaxClient {

    /**
     * Each endpoint stays null until its setter runs, so every endpoint must be configured before
     * the matching call is made. The ping endpoint has a setter but no getter.
     */
    private String taxQuotesEndpoint;
    private String taxPostsEndpoint;
    private String taxInvoicesEndpoint;
    private String taxAdjustmentsEndpoint;
    private String taxPingEndpoint;

    /**
     * Requests a tax quote for the supplied order.
     *
     * @param xClientRef an optional reference ID to aid in correlating logs between client and server
     * @param order the supplied {@link CisOrder}
     *
     * @return RestResponse<CisTaxDoc>
     */
    @Override
    public RestResponse<CisTaxDoc> quote(String xClientRef, CisOrder order) {
        // Quote, post and invoice send the same POST of the order and differ only in the endpoint
        // they target.
        RestCallBuilder call = getClient().call(taxQuotesEndpoint);
        addHeader(call, xClientRef);
        try {
            return call.post(CisTaxDoc.class, order);
        }
        catch(RestResponseException e) {
            // An error from the server is not rethrown here. It is unwrapped against
            // AbstractCisServiceException and handed back in place of the normal response, so
            // callers inspect the response. The raw cast lets one error path serve every response
            // type.
            return (RestResponse) e.unwrap(AbstractCisServiceException.class);
        }
    }

    /**
     * Posts a tax document to the remote tax service.
     *
     * @param xClientRef an optional reference ID to aid in correlating logs between client and server
     * @param order the supplied {@link CisOrder}
     *
     * @return RestResponse
     */
    @Override
    public RestResponse<CisTaxDoc> post(String xClientRef, CisOrder order) {
        RestCallBuilder call = getClient().call(taxPostsEndpoint);
        addHeader(call, xClientRef);
        try {
            return call.post(CisTaxDoc.class, order);
        }
        catch(RestResponseException e) {
            return (RestResponse) e.unwrap(AbstractCisServiceException.class);
        }
    }

    /**
     * marks a tax document invoiced at the remote tax service.
     *
     * @param xClientRef an optional reference ID to aid in correlating logs between client and server
     * @param order the supplied {@link CisOrder}
     *
     * @return RestResponse<CisTaxDoc>
     */
    @Override
    public RestResponse<CisTaxDoc> invoice(String xClientRef, CisOrder order) {
        RestCallBuilder call = getClient().call(taxInvoicesEndpoint);
        addHeader(call, xClientRef);
        try {
            return call.post(CisTaxDoc.class, order);
        }
        catch(RestResponseException e) {
            return (RestResponse) e.unwrap(AbstractCisServiceException.class);
        }
    }

    /**
     * Delete a tax document at the remote tax service.
     *
     * @param xClientRef an optional reference ID to aid in correlating logs between client and server
     * @param documentLocation the location for a which a remote CisTaxDoc exists.
     *
     * @return Void
     */
    @Override
    public RestResponse<Void> cancel(String xClientRef, URI documentLocation) {
        // The DELETE goes straight to the given location, so it must be the location of an
        // existing tax document, such as one returned by an earlier quote or post.
        RestCallBuilder call = getClient().call(documentLocation);
        addHeader(call, xClientRef);
        try {
            return call.delete();
        }
        catch(RestResponseException e) {
            return (RestResponse) e.unwrap(AbstractCisServiceException.class);
        }
    }

    /**
     * Modify a tax document at the remote tax service.
     *
     * @param xClientRef an optional reference ID to aid in correlating logs between client and server
     * @param documentLocation the location for a which a remote CisTaxDoc exists.
     * @param order the supplied {@link CisOrder}
     *
     * @return RestResponse<CisTaxDoc>
     */
    @Override
    public RestResponse<CisTaxDoc> adjust(String xClientRef, URI documentLocation, CisOrder order) {
        // The adjustments endpoint is added as a path segment under the document location. For
        // example, ".../taxdocs/42" with the endpoint "adjustments" becomes
        // ".../taxdocs/42/adjustments". Changing this order would point the POST at the wrong
        // resource.
        URI uri = UriBuilder.fromUri(documentLocation).path(taxAdjustmentsEndpoint).build();
        RestCallBuilder call = getClient().call(uri);
        addHeader(call, xClientRef);
        try {
            return call.post(CisTaxDoc.class, order);
        }
        catch(RestResponseException e) {
            return (RestResponse) e.unwrap(AbstractCisServiceException.class);
        }
    }

    /**
     * Attempts to see if a particular tax document exists (resource existence check).
     *
     * @param xClientRef an optional reference ID to aid in correlating logs between client and server
     * @param documentLocation the location for a which a remote CisTaxDoc exists.
     *
     * @return RestResponse<Void>
     */
    @Override
    public RestResponse<Void> exists(String xClientRef, URI documentLocation) {
        RestCallBuilder call = getClient().call(documentLocation);
        addHeader(call, xClientRef);
        try {
            // HEAD returns no body, so the response status alone tells whether the document
            // exists.
            return call.head();
        }
        catch(RestResponseException e) {
            return (RestResponse) e.unwrap(AbstractCisServiceException.class);
        }
    }

    /**
     * A body-less HEAD against the ping endpoint checks that the tax service can be reached.
     * Errors come back the same way as in the other calls.
     */
    public RestResponse<Void> ping(String xClientRef) {
        RestCallBuilder call = getClient().call(taxPingEndpoint);
        addHeader(call, xClientRef);
        try {
            return call.head();
        }
        catch(RestResponseException e) {
            return (RestResponse) e.unwrap(AbstractCisServiceException.class);
        }
    }

    public String getTaxQuotesEndpoint() {
        return taxQuotesEndpoint;
    }

    public void setTaxQuotesEndpoint(String taxQuotesEndpoint) {
        this.taxQuotesEndpoint = taxQuotesEndpoint;
    }

    public String getTaxPostsEndpoint() {
        return taxPostsEndpoint;
    }

    public void setTaxPostsEndpoint(String taxPostsEndpoint) {
        this.taxPostsEndpoint = taxPostsEndpoint;
    }

    public String getTaxInvoicesEndpoint() {
        return taxInvoicesEndpoint;
    }

    public void setTaxInvoicesEndpoint(String taxInvoicesEndpoint) {
        this.taxInvoicesEndpoint = taxInvoicesEndpoint;
    }

    public String getTaxAdjustmentsEndpoint() {
        return taxAdjustmentsEndpoint;
    }

    public void setTaxAdjustmentsEndpoint(String taxAdjustmentsEndpoint) {
        this.taxAdjustmentsEndpoint = taxAdjustmentsEndpoint;
    }

    public void setTaxPingEndpoint(String taxPingEndpoint) {
        this.taxPingEndpoint = taxPingEndpoint;
    }
}
