package com.calvitro.cis.api.executor;

import com.calvitro.cis.api.model.Identifiable;

/**
 * Defines a processor which acts either before or after the processing of a service method.
 * 
 * 
 * @param T
 *          The model object.
 * @param U
 *          The service response.
 */
public interface ServiceMethodInterceptor<T, U extends Identifiable> {

  /** Invoked when a request is received, after it has been validated and before it is converted. */
  void before(final ServiceMethodRequest<T> request);

  /** Invoked after the service method has run. */
  void after(final U response);

}
