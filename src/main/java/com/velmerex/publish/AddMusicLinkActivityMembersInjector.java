/*
 * Dagger members injector that fills AddMusicLinkActivity's serviceManager field. create wraps a
 * Provider, and each injectMembers call asks that provider for a ServiceManager and writes it into
 * the given activity.
 */
package com.velmerex.publish;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMusicLinkActivityMembersInjector implements MembersInjector<AddMusicLinkActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  public AddMusicLinkActivityMembersInjector(Provider<ServiceManager> serviceManagerProvider) {
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<AddMusicLinkActivity> create(Provider<ServiceManager> serviceManagerProvider) {
      return new AddMusicLinkActivityMembersInjector(serviceManagerProvider);
  }

  @Override
  public void injectMembers(AddMusicLinkActivity instance) {
    // A null activity fails fast with an explicit NullPointerException instead of failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
  }
}
