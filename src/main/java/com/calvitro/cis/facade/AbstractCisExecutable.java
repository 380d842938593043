package com.calvitro.cis.facade;

import com.calvitro.cis.api.service.CisService;

import java.lang.reflect.ParameterizedType;

/**
 * Convenience class to simplify inheritance for CisExecutable. It resolves the generics to let implementations just
 * think about the generated result.
 */
public abstract class AbstractCisExecutable <S extends CisService, R> implements CisExecutable<S, R> {

  private final Class<S> classOfService;

  public AbstractCisExecutable() {
    ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
    classOfService = (Class<S>) parameterizedType.getActualTypeArguments()[0];
  }

  /**
   * Returns the class of the service for which the executable is to be invoked.
   *
   * @return Class
   */
  @Override
  public Class<S> getClassOfService() {
    return classOfService;
  }
}
