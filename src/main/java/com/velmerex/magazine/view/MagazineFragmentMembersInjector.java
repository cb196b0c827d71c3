/*
 * Dagger members injector for MagazineFragment, writing a ServiceManager from the provider passed
 * in at construction into the fragment's injected field. The provider is asked again on every
 * injectMembers call.
 */
package com.velmerex.magazine.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MagazineFragmentMembersInjector
    implements MembersInjector<MagazineFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  public MagazineFragmentMembersInjector(
      Provider<ServiceManager> serviceManagerProvider) {
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public void injectMembers(MagazineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only reached for a non-null fragment; the constructor's assert runs solely when assertions
    // are enabled.
    instance.serviceManager = serviceManagerProvider.get();
  }

  public static MembersInjector<MagazineFragment> create(
      Provider<ServiceManager> serviceManagerProvider) {
    return new MagazineFragmentMembersInjector(serviceManagerProvider);
  }
}
