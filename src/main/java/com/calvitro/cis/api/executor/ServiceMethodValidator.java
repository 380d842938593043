package com.calvitro.cis.api.executor;

/**
 * Validates a service method request before it is converted; an invalid request is rejected by an exception.
 *
 * @param <T>
 *          The model object type.
 */
public interface ServiceMethodValidator<T> {

  void validateRequest(final ServiceMethodRequest<T> request);

}
