/*
 * Dagger members injector that copies a ServiceManager from its provider into
 * SearchMusicActivity's serviceManager field. A null activity is rejected with
 * NullPointerException before any assignment, and the constructor's assert on the provider runs
 * only with assertions enabled.
 */
package com.velmerex.publish.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchMusicInjector implements MembersInjector<SearchMusicActivity> {
  private final Provider<ServiceManager> serviceManager;

  public SearchMusicInjector(Provider<ServiceManager> serviceManager) {
    assert serviceManager != null;
    this.serviceManager = serviceManager;
  }

  public static MembersInjector<SearchMusicActivity> create(Provider<ServiceManager> serviceManager) {
    return new SearchMusicInjector(serviceManager);
  }

  @Override
  public void injectMembers(SearchMusicActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManager.get();
  }
}
