/*
 * Sets SearchMovieActivity's serviceManager field from a Dagger provider; create and the
 * constructor only store the provider. injectMembers asks the provider on each call, so reuse
 * across activities depends on its binding, and a null activity raises NullPointerException.
 */
package com.velmerex.publish.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchMovieInjector implements MembersInjector<SearchMovieActivity> {
  private final Provider<ServiceManager> serviceManager;

  public SearchMovieInjector(Provider<ServiceManager> serviceManager) {
    assert serviceManager != null;
    this.serviceManager = serviceManager;
  }

  public static MembersInjector<SearchMovieActivity> create(Provider<ServiceManager> serviceManager) {
    return new SearchMovieInjector(serviceManager);
  }

  @Override
  public void injectMembers(SearchMovieActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManager.get();
  }
}
