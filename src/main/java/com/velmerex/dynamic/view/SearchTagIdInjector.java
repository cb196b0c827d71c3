/*
 * Supplies the single injectable ServiceManager field of SearchTagIdActivity from a provider given
 * to the constructor or to create; injection must run before any search uses serviceManager.
 */
package com.velmerex.dynamic.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTagIdInjector implements MembersInjector<SearchTagIdActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  public SearchTagIdInjector(Provider<ServiceManager> serviceManagerProvider) {
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<SearchTagIdActivity> create(
      Provider<ServiceManager> serviceManagerProvider) {
    return new SearchTagIdInjector(serviceManagerProvider);
  }

  @Override
  public void injectMembers(SearchTagIdActivity instance) {
    // A null target raises NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
  }
}
