package com.calvitro.cis.api.executor;

import com.calvitro.cis.api.model.CisResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides the base implementation and defines typical steps for executing a request.
 * 
 * 
 * @param T
 *          The service method request model type.
 * @param R
 *          The service method request type.
 * @param U
 *          The service method response type.
 * @param V
 *          The vendor-specific request type.
 * @param W
 *          The vendor-specific response type.
 */
public abstract class AbstractServiceMethodExecutor<T, R extends ServiceMethodRequest<T>, U extends CisResult, V, W> {

  private static final Logger LOG = LoggerFactory.getLogger(AbstractServiceMethodExecutor.class);

  /** The validator used to validate the request. */
  private ServiceMethodValidator<T> validator;

  /** The interceptor used to handle custom processing. */
  private ServiceMethodInterceptor<T, U> interceptor;

  /**
   * Converts the given request into the correct vendor-specific type.
   * 
   * @param request
   *          The request to convert, guaranteed not to be <code>null</code>.
   * @return The vendor-specific request.
   */
  protected abstract V convertRequest(final R request);

  /**
   * Converts the given vendor-specific request and response into the correct response type.
   * 
   * @param request
   *          The original request.
   * @param vendorSpecificRequest
   *          The vendor-specific request.
   * @param vendorSpecificResponse
   *          The vendor-specific response.
   * @return The service method response.
   */
  protected abstract U convertResponse(final R request, final V vendorSpecificRequest, final W vendorSpecificResponse);

  /**
   * Processes the given vendor-specific request.
   * 
   * @param vendorSpecificRequest
   *          The vendor-specific request.
   * @return The response from the vendor.
   */
  protected abstract W process(final V vendorSpecificRequest);

  /**
   * Executes the method processor.
   * 
   * @param request
   *          The request
   * @return The response.
   */
  public U execute(final R request) {
    // The request is logged before validation, so rejected requests still appear in the log. A
    // null request fails here with a NullPointerException.
    logRequest(request);
    // Validator and interceptor are optional and skipped when null. If validation throws, neither
    // the interceptor nor any conversion runs.
    if (validator != null) {
      validator.validateRequest(request);
    }
    if (interceptor != null) {
      interceptor.before(request);
    }

    // The original request and the vendor request are both kept, because convertResponse needs
    // them alongside the vendor response.
    final V vendorSpecificRequest = convertRequest(request);
    final W vendorSpecificResponse = process(vendorSpecificRequest);
    final U response = convertResponse(request, vendorSpecificRequest, vendorSpecificResponse);
    // after receives the converted response, not the vendor one. If any earlier step throws,
    // neither after nor response logging runs.
    if (interceptor != null) {
      interceptor.after(response);
    }
    logResponse(response);
    return response;
  }

  private void logResponse(U response) {
    final StringBuilder responseLog = new StringBuilder();
    // The whole response is written at info level via toString. A null response from
    // convertResponse throws a NullPointerException here.
    responseLog.append(this.getClass().getSimpleName()).append(" handling response ").append(response.toString());
    LOG.info(responseLog.toString());
  }

  private void logRequest(final ServiceMethodRequest<T> request) {
    final StringBuilder requestLog = new StringBuilder();
    requestLog.append(this.getClass().getSimpleName()).append(" handling request ").append(request.toString());
    LOG.info(requestLog.toString());
  }

  public ServiceMethodValidator<T> getValidator() {
    return validator;
  }

  public void setValidator(final ServiceMethodValidator<T> validator) {
    this.validator = validator;
  }

  public ServiceMethodInterceptor<T, U> getInterceptor() {
    return interceptor;
  }

  public void setInterceptor(final ServiceMethodInterceptor<T, U> interceptor) {
    this.interceptor = interceptor;
  }

}
