package com.calvitro.cis.api.executor;

import com.calvitro.cis.api.model.CisResult;

/**
 * Provides the base implementation for executors which expect simple request and response object structures.
 * 
 * 
 * @param <T>
 *          Defines the model object type expected in the request and response.
 * @param <U>
 *          The service method response type.
 * @param <V>
 *          The vendor-specific request type.
 * @param <W>
 *          The vendor-specific response type.
 */
public abstract class AbstractSimpleServiceMethodExecutor<T, U extends CisResult, V, W> extends
    AbstractServiceMethodExecutor<T, ServiceMethodRequest<T>, U, V, W> {

  /**
   * Unwraps the model so subclasses convert T directly. The call resolves to the abstract overload
   * because its parameter type is T.
   */
  @Override
  protected V convertRequest(final ServiceMethodRequest<T> request) {
    return convertRequest(request.getModel());
  }

  /**
   * Converts the given request into the correct vendor-specific type.
   * 
   * @param request
   *          The request model to convert.
   * @return The vendor-specific request.
   */
  protected abstract V convertRequest(final T request);

  /**
   * Passes only the model onward, so subclasses never see the request wrapper.
   */
  @Override
  protected U convertResponse(final ServiceMethodRequest<T> request, final V vendorSpecificRequest, final W vendorSpecificResponse) {
    return convertResponse(request.getModel(), vendorSpecificRequest, vendorSpecificResponse);
  }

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
  protected abstract U convertResponse(final T request, final V vendorSpecificRequest, final W vendorSpecificResponse);

  /**
   * Executes the method processor.
   * 
   * @param request
   *          The request.
   * @return The response.
   */
  public U execute(final T request) {
    // Wraps the bare model in a request so the base pipeline still logs, validates and intercepts
    // it. This overloads the base execute rather than overriding it.
    return super.execute(ServiceMethodRequest.create(request));
  }
}
