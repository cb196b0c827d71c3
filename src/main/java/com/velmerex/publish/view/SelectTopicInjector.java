/*
 * Fills SelectTopicActivity's serviceManager field from the stored Dagger provider each time
 * injectMembers is called. A null activity raises NullPointerException, and the constructor's null
 * check on the provider is an assert, active only when assertions are enabled.
 */
package com.velmerex.publish.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTopicInjector implements MembersInjector<SelectTopicActivity> {
  private final Provider<ServiceManager> serviceManager;

  public SelectTopicInjector(Provider<ServiceManager> serviceManager) {
    assert serviceManager != null;
    this.serviceManager = serviceManager;
  }

  public static MembersInjector<SelectTopicActivity> create(Provider<ServiceManager> serviceManager) {
    return new SelectTopicInjector(serviceManager);
  }

  @Override
  public void injectMembers(SelectTopicActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManager.get();
  }
}
