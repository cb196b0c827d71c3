/*
 * Dagger members injector that sets GalleryActivity's serviceManager from a provider.
 */
package com.velmerex.magazine.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryActivityMembersInjector implements MembersInjector<GalleryActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  public GalleryActivityMembersInjector(Provider<ServiceManager> serviceManagerProvider) {
    // The assert is checked only when Java assertions are enabled.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<GalleryActivity> create(Provider<ServiceManager> serviceManagerProvider) {
    return new GalleryActivityMembersInjector(serviceManagerProvider);
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each activity receives whatever the provider returns
    // at that moment.
    instance.serviceManager = serviceManagerProvider.get();
  }
}
