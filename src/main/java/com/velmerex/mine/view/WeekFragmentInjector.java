/*
 * Gives a WeekFragment the ServiceManager that its requestData uses, copying it from a stored
 * Provider into the fragment's serviceManager field. injectMembers forwards to injectFields. This
 * must run before the fragment's onViewCreated, which starts the first request.
 */
package com.velmerex.mine.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeekFragmentInjector
implements MembersInjector<WeekFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  public WeekFragmentInjector(Provider<ServiceManager> serviceManagerProvider) {
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<WeekFragment> create(
      Provider<ServiceManager> serviceManagerProvider) {
    return new WeekFragmentInjector(serviceManagerProvider);
  }

  @Override
  public void injectMembers(WeekFragment instance) {
    injectFields(instance);
  }

  public void injectFields(WeekFragment instance) {
    // A null fragment is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
  }

}
