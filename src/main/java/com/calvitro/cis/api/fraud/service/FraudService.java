package com.calvitro.cis.api.fraud.service;

import com.calvitro.cis.api.fraud.model.CisFraudReportRequest;
import com.calvitro.cis.api.fraud.model.CisFraudReportResult;
import com.calvitro.cis.api.fraud.model.CisFraudTransaction;
import com.calvitro.cis.api.fraud.model.CisFraudTransactionResult;
import com.calvitro.cis.api.service.CisService;

/**
 * The fraud service: scores order transactions, takes status updates of the orders and reports on a period.
 */
public interface FraudService extends CisService {

  /**
   * Scores a transaction.
   *
   * @param transaction the transaction
   * @return the score with the decision (ACCEPT, REVIEW or REJECT)
   */
  CisFraudTransactionResult calculateFraudScore(CisFraudTransaction transaction);

  /**
   * Reports on the transactions of a period.
   *
   * @param request the period
   * @return the report
   */
  CisFraudReportResult generateFraudReport(CisFraudReportRequest request);

  /**
   * Takes a status update of an order, unparsed as it came in (XML, JSON or plain text).
   *
   * @param update the status update
   * @return the result of the order's transaction with its new status
   */
  CisFraudTransactionResult handleOrderStatusUpdate(String update);

}
