/*
 * Stand-in for the outside fraud screening provider. Scoring rule: one point per full 10 of the amount, at most 50,
 * plus 50 points when the shipping address is not the billing address (all fields compared). A score at or above the
 * tenant's setting "rejectScore" gives REJECT, at or above "reviewScore" REVIEW, below it ACCEPT. Scored transactions
 * are kept in memory. An order status update (XML with the elements orderId and status, or text lines orderId=... and
 * status=...) sets the status of the last transaction scored for that order; an unknown order gives REJECT. A report
 * lists the transactions whose order date lies in its period, both ends included, each with its last status.
 */
package com.calvitro.cis.api.fraud.service;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.fraud.model.CisFraudReportRequest;
import com.calvitro.cis.api.fraud.model.CisFraudReportResult;
import com.calvitro.cis.api.fraud.model.CisFraudTransaction;
import com.calvitro.cis.api.fraud.model.CisFraudTransactionResult;
import com.calvitro.cis.api.model.CisDecision;
import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.api.model.Pair;
import com.calvitro.cis.api.service.CisServiceType;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Mock fraud service scoring transactions from their amount and addresses, see the rule above.
 *
 */
public class FraudServiceMockImpl implements FraudService {

	/**
	 * The scored transactions, each by its order date.
	 */
	private final List<Pair<Date, CisFraudTransactionResult>> transactions = new CopyOnWriteArrayList<>();

	private CisExecutionContext executionContext;

	@Override
	public CisServiceType getType() {
		return CisServiceType.FRAUD;
	}

	@Override
	public String getId() {
		return "fraud";
	}

	@Override
	public CisFraudTransactionResult calculateFraudScore(final CisFraudTransaction transaction) {
		int score = Math.min(50, transaction.getAmount().divideToIntegralValue(BigDecimal.TEN).intValue());
		if (!Objects.equals(transaction.getBillingAddress(), transaction.getShippingAddress())) {
			score += 50;
		}
		final Map<String, String> config = executionContext.getServiceConfig();
		final CisFraudTransactionResult result = new CisFraudTransactionResult();
		result.setId(UUID.randomUUID().toString());
		result.setOrderId(transaction.getOrderId());
		result.setScore(score);
		if (score >= Integer.parseInt(config.get("rejectScore"))) {
			result.setDecision(CisDecision.REJECT);
		} else if (score >= Integer.parseInt(config.get("reviewScore"))) {
			result.setDecision(CisDecision.REVIEW);
		} else {
			result.setDecision(CisDecision.ACCEPT);
		}
		transactions.add(new Pair<>(transaction.getOrderDate(), result));
		return result;
	}

	@Override
	public CisFraudReportResult generateFraudReport(final CisFraudReportRequest request) {
		final List<CisFraudTransactionResult> inPeriod = new ArrayList<>();
		for (final Pair<Date, CisFraudTransactionResult> transaction : transactions) {
			final Date orderDate = transaction.getKey();
			if (orderDate != null && !orderDate.before(request.getFromDate()) && !orderDate.after(request.getToDate())) {
				inPeriod.add(transaction.getValue());
			}
		}
		final CisFraudReportResult result = new CisFraudReportResult();
		result.setId(UUID.randomUUID().toString());
		result.setTransactions(inPeriod);
		result.setDecision(CisDecision.ACCEPT);
		return result;
	}

	@Override
	public CisFraudTransactionResult handleOrderStatusUpdate(final String update) {
		final Properties fields = readStatusUpdate(update);
		final CisFraudTransactionResult result = new CisFraudTransactionResult();
		result.setOrderId(fields.getProperty("orderId"));
		result.setStatus(fields.getProperty("status"));
		result.setDecision(CisDecision.REJECT);
		for (int i = transactions.size() - 1; i >= 0; i--) {
			final CisFraudTransactionResult scored = transactions.get(i).getValue();
			if (result.getOrderId() != null && result.getOrderId().equals(scored.getOrderId())) {
				// The scored result keeps its own decision; the update's result accepts the update.
				scored.setStatus(result.getStatus());
				result.setId(scored.getId());
				result.setScore(scored.getScore());
				result.setDecision(CisDecision.ACCEPT);
				break;
			}
		}
		return result;
	}

	private static Properties readStatusUpdate(final String update) {
		final Properties fields = new Properties();
		try {
			if (update.trim().startsWith("<")) {
				final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(update)));
				for (final String name : new String[] {"orderId", "status"}) {
					if (document.getElementsByTagName(name).getLength() > 0) {
						fields.setProperty(name, document.getElementsByTagName(name).item(0).getTextContent());
					}
				}
			} else {
				fields.load(new StringReader(update));
			}
		} catch (final Exception ex) {
			throw new IllegalArgumentException("Unreadable order status update: " + ex.getMessage(), ex);
		}
		return fields;
	}

	@Override
	public CisResult testConnection() {
		// Always accepts, since no remote service is contacted.
		return new CisResult(CisDecision.ACCEPT);
	}

	public void setExecutionContext(final CisExecutionContext executionContext) {
		this.executionContext = executionContext;
	}
}
