/*
 * Stand-in for the outside tax engine behind the tax service, which cannot be had here: it computes the tax of each
 * order line at the rate of the tenant's service configuration and keeps posted and invoiced documents in memory.
 */
package com.calvitro.cis.api.tax.service;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.exception.NotFoundException;
import com.calvitro.cis.api.exception.ServiceErrorResponseException;
import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.StandardServiceExceptionCodes;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisLineItem;
import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.service.CisServiceType;
import com.calvitro.cis.api.tax.model.CisTaxDoc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Mock tax engine: a tax document has the order's code as id and each line's tax is its amount times the configured
 * rate (property "rate").
 */
public class TaxServiceMockImpl implements TaxService {

	private final Map<String, CisTaxDoc> taxDocs = new ConcurrentHashMap<>();

	@Autowired
	private CisExecutionContext executionContext;

	@Override
	public CisServiceType getType() {
		return CisServiceType.TAX;
	}

	@Override
	public String getId() {
		return "tax";
	}

	@Override
	public CisTaxDoc quote(final CisOrder order) {
		return taxDoc(order);
	}

	@Override
	public CisTaxDoc post(final CisOrder order) {
		return keep(taxDoc(order));
	}

	@Override
	public CisTaxDoc invoice(final CisOrder order) {
		return keep(taxDoc(order));
	}

	@Override
	public CisTaxDoc exists(final String taxDocId) {
		final CisTaxDoc taxDoc = taxDocs.get(taxDocId);
		return taxDoc == null ? new CisTaxDoc() : taxDoc;
	}

	@Override
	public CisTaxDoc cancel(final String taxDocId) {
		final CisTaxDoc taxDoc = taxDocs.remove(taxDocId);
		if (taxDoc == null) {
			throw notFound(taxDocId);
		}
		return taxDoc;
	}

	@Override
	public CisTaxDoc adjust(final CisOrder order) {
		final CisTaxDoc taxDoc = taxDoc(order);
		if (taxDocs.replace(taxDoc.getId(), taxDoc) == null) {
			throw notFound(taxDoc.getId());
		}
		return taxDoc;
	}

	@Override
	public CisResult testConnection() {
		return new CisResult(CisDecision.ACCEPT);
	}

	private CisTaxDoc taxDoc(final CisOrder order) {
		final BigDecimal rate = new BigDecimal(executionContext.getServiceConfig().get("rate"));
		final List<CisLineItem> lines = new ArrayList<>();
		for (final CisLineItem line : order.getLines()) {
			lines.add(new CisLineItem(line.getAmount(), line.getAmount().multiply(rate)));
		}
		final CisTaxDoc taxDoc = new CisTaxDoc();
		taxDoc.setId(order.getCode());
		taxDoc.setLines(lines);
		return taxDoc;
	}

	/**
	 * Keeps the document; one with the same id may not be kept again (409).
	 */
	private CisTaxDoc keep(final CisTaxDoc taxDoc) {
		if (taxDocs.putIfAbsent(taxDoc.getId(), taxDoc) != null) {
			throw new ServiceErrorResponseException(Collections.singletonList(new ServiceExceptionDetail(
					StandardServiceExceptionCodes.UNKNOWN, "Tax document " + taxDoc.getId() + " exists already")));
		}
		return taxDoc;
	}

	private static NotFoundException notFound(final String taxDocId) {
		return new NotFoundException(Collections.singletonList(new ServiceExceptionDetail(StandardServiceExceptionCodes.UNKNOWN,
				"No tax document " + taxDocId)));
	}
}
