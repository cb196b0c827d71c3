/*
 * Gives a BlackListActivity its ServiceManager by copying the value of a stored Provider into the
 * activity's serviceManager field. create wraps the constructor, and injectMembers forwards to
 * injectFields, so both entry points do the same work.
 */
package com.velmerex.mine.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlackListActivityInjector
implements MembersInjector<BlackListActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  public BlackListActivityInjector(Provider<ServiceManager> serviceManagerProvider) {
    // The assert fires only when JVM assertions are enabled; otherwise a null provider surfaces
    // later inside injectFields.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<BlackListActivity> create(
      Provider<ServiceManager> serviceManagerProvider) {
    return new BlackListActivityInjector(serviceManagerProvider);
  }

  @Override
  public void injectMembers(BlackListActivity instance) {
    injectFields(instance);
  }

  public void injectFields(BlackListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
  }

}
