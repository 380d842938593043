package com.calvitro.cis.client.rest.tax;

import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.tax.model.CisTaxDoc;
import com.calvitro.cis.client.rest.common.CisClient;
import com.calvitro.commons.client.RestResponse;

import java.net.URI;

/**
 * Tax service client interface class.
 */
public interface TaxClient extends CisClient {

    /**
     * Invokes the service method quote.  This calculates a tax quote for a proposed sale.
     *
     * @param xClientRef      an optional reference ID to aid in correlating logs between client and server
     * @param order           the {@link CisOrder}
     *
     * @return CisTaxDoc      the {@link CisTaxDoc}
     */
    RestResponse<CisTaxDoc> quote(String xClientRef, CisOrder order);

    /**
     * Invokes the service method post.  This calculates a tax quote for a proposed sale and then commits the document.
     *
     * @param xClientRef      an optional reference ID to aid in correlating logs between client and server
     * @param order           the {@link CisOrder}
     *
     * @return CisTaxDoc      the {@link CisTaxDoc}
     */
    RestResponse<CisTaxDoc> post(String xClientRef, CisOrder order);

    /**
     * Invokes the service method invoice.  This calculates a tax quote for a proposed sale,
     * commits the document, flags invoice as true and the status as closed.
     *
     * @param xClientRef      an optional reference ID to aid in correlating logs between client and server
     * @param order           the {@link CisOrder}
     *
     * @return CisTaxDoc      the {@link CisTaxDoc}
     */
    RestResponse<CisTaxDoc> invoice(String xClientRef, CisOrder order);

    /**
     * Invokes the service method cancel.  This deletes the tax record in the tax engine.
     *
     * @param xClientRef      an optional reference ID to aid in correlating logs between client and server
     * @param documentLocation  the {@link java.net.URI} location
     *
     * return Void
     */
    RestResponse<Void> cancel(String xClientRef, URI documentLocation);

    /**
     * Invokes the service method adjust. This calculates a tax quote for a proposed sale,
     * adjusts the original tax document in the tax engine, and updates the tax record.
     *
     * @param xClientRef        an optional reference ID to aid in correlating logs between client and server
     * @param documentLocation  the {@link java.net.URI} location
     * @param order               the {@link CisOrder}
     *
     * @return CisTaxDoc      the {@link CisTaxDoc}
     */
    RestResponse<CisTaxDoc> adjust(String xClientRef, URI documentLocation, CisOrder order);


    /**
     * This method will check to see if the tax document exists in the tax system.
     *
     * @param xClientRef  - Reference to be included in the request header.
     * @param uri - The URI of the quote, adjust or tax posting to check existence of.
     * @return {@link com.calvitro.commons.client.RestResponse<Void>} representing the state of the doc id
     */
    RestResponse<Void> exists(String xClientRef, URI uri);

}
