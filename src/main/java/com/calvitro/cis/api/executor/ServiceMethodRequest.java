package com.calvitro.cis.api.executor;

/**
 * Wraps the model of a service method request.
 *
 * @param <T>
 *          The model object type.
 */
public class ServiceMethodRequest<T> {

  private final T model;

  protected ServiceMethodRequest(final T model) {
    this.model = model;
  }

  public static <T> ServiceMethodRequest<T> create(final T model) {
    return new ServiceMethodRequest<T>(model);
  }

  public T getModel() {
    return model;
  }

  @Override
  public String toString() {
    return "ServiceMethodRequest [model=" + model + "]";
  }
}
