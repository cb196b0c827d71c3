/*
 * Dagger members injector for ChooseMarkUserActivity: injectMembers sets the activity's
 * serviceManager field from the stored provider on every call and throws NullPointerException for
 * a null activity. The constructor's null assert on the provider is checked only when assertions
 * are enabled.
 */
package com.velmerex.publish.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseMarkUserInjector implements MembersInjector<ChooseMarkUserActivity> {
  private final Provider<ServiceManager> serviceManager;

  public ChooseMarkUserInjector(Provider<ServiceManager> serviceManager) {
    assert serviceManager != null;
    this.serviceManager = serviceManager;
  }

  public static MembersInjector<ChooseMarkUserActivity> create(
      Provider<ServiceManager> serviceManager) {
    return new ChooseMarkUserInjector(serviceManager);
  }

  @Override
  public void injectMembers(ChooseMarkUserActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManager.get();
  }
}
