/*
 * Stands in for the REST tax client without making HTTP calls: each method builds a Mockito mock
 * RestResponse and stubs it. The quote, post, invoice and adjust methods take their result from
 * the injected TaxService and their location from a configured string passed through getLocation.
 * The cancel and exists methods stub only the location. The client reference argument is ignored
 * everywhere, and the tax service and location strings must be set through the setters before the
 * matching method is called.
 */
package com.calvitro.cis.client.rest.tax.mock;

import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.tax.model.CisTaxDoc;
import com.calvitro.cis.api.tax.service.TaxService;
import com.calvitro.cis.client.rest.common.mock.AbstractCisMockClient;
import com.calvitro.cis.client.rest.tax.TaxClient;
import com.calvitro.commons.client.RestResponse;

import java.net.URI;

import org.mockito.BDDMockito;
import org.mockito.Mockito;

/**
 * Mock implementation of the tax REST client.
 */
public class TaxMockClientImpl extends AbstractCisMockClient implements TaxClient {

    /**
     * Each location string feeds getLocation for exactly one method's mocked response, so tests
     * can tell which call produced a response.
     */
    private String invoiceLocation;
    private String quoteLocation;
    /**
     * Called eagerly while stubbing, so if it was never set, quote, post, invoice and adjust throw
     * NullPointerException before any response is returned.
     */
    private TaxService taxService;
    private String adjustLocation;
    private String postLocation;
    private String cancelLocation;
    private String existsLocation;

    @Override
    public RestResponse<CisTaxDoc> quote(String xClientRef, CisOrder order) {
        RestResponse<CisTaxDoc> taxResponse = Mockito.mock(RestResponse.class);
        // The service runs once here, at stubbing time, so every later getResult call returns that
        // same computed object.
        BDDMockito.given(taxResponse.getResult()).willReturn(taxService.quote(order));
        BDDMockito.given(taxResponse.getLocation()).willReturn(getLocation(quoteLocation));
        return taxResponse;
    }

    @Override
    public RestResponse<CisTaxDoc> post(String xClientRef, CisOrder order) {
        RestResponse<CisTaxDoc> taxResponse = Mockito.mock(RestResponse.class);
        BDDMockito.given(taxResponse.getResult()).willReturn(taxService.post(order));
        BDDMockito.given(taxResponse.getLocation()).willReturn(getLocation(postLocation));
        return taxResponse;
    }

    @Override
    public RestResponse<CisTaxDoc> invoice(String xClientRef, CisOrder order) {
        RestResponse<CisTaxDoc> taxResponse = Mockito.mock(RestResponse.class);
        BDDMockito.given(taxResponse.getResult()).willReturn(taxService.invoice(order));
        BDDMockito.given(taxResponse.getLocation()).willReturn(getLocation(invoiceLocation));
        return taxResponse;
    }

    /**
     * The documentLocation argument is ignored, and no result is stubbed, so getResult returns
     * Mockito's default of null.
     */
    @Override
    public RestResponse<Void> cancel(String xClientRef, URI documentLocation) {
        RestResponse<Void> cancelResponse = Mockito.mock(RestResponse.class);
        BDDMockito.given(cancelResponse.getLocation()).willReturn(getLocation(cancelLocation));
        return cancelResponse;
    }

    @Override
    public RestResponse<CisTaxDoc> adjust(String xClientRef, URI documentLocation, CisOrder order) {
        RestResponse<CisTaxDoc> taxResponse = Mockito.mock(RestResponse.class);
        BDDMockito.given(taxResponse.getResult()).willReturn(taxService.adjust(order));
        BDDMockito.given(taxResponse.getLocation()).willReturn(getLocation(adjustLocation));
        return taxResponse;
    }

    /**
     * As with cancel, the uri is ignored, and any method other than getLocation answers with
     * Mockito defaults.
     */
    @Override
    public RestResponse<Void> exists(String xClientRef,URI uri) {
        RestResponse<Void> existsResponse = Mockito.mock(RestResponse.class);
        BDDMockito.given(existsResponse.getLocation()).willReturn(getLocation(getExistsLocation()));
        return existsResponse;
    }

    public String getInvoiceLocation() {
        return invoiceLocation;
    }

    public void setInvoiceLocation(String invoiceLocation) {
        this.invoiceLocation = invoiceLocation;
    }

    public String getQuoteLocation() {
        return quoteLocation;
    }

    public void setQuoteLocation(String quoteLocation) {
        this.quoteLocation = quoteLocation;
    }

    public String getAdjustLocation() {
        return adjustLocation;
    }

    public void setAdjustLocation(String adjustLocation) {
        this.adjustLocation = adjustLocation;
    }

    public String getPostLocation() {
        return postLocation;
    }

    public void setPostLocation(String postLocation) {
        this.postLocation = postLocation;
    }

    public String getCancelLocation() {
        return cancelLocation;
    }

    public void setCancelLocation(String cancelLocation) {
        this.cancelLocation = cancelLocation;
    }

    public String getExistsLocation() {
        return existsLocation;
    }

    public void setExistsLocation(String existsLocation) {
        this.existsLocation = existsLocation;
    }

    public TaxService getTaxService() {
        return taxService;
    }

    public void setTaxService(TaxService taxService) {
        this.taxService = taxService;
    }
}
