/*
 * Dagger member injector for CommentListFragment. It keeps one provider per injected field, and
 * injectMembers assigns serviceManager and userDetail from fresh Provider.get() calls. The static
 * injectServiceManager and injectUserDetail each set a single field from a given provider. The
 * constructor's asserts reject null providers only when assertions are enabled.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentListFragment_MembersInjector implements MembersInjector<CommentListFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<UserDetail> userDetailProvider;

  public CommentListFragment_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<UserDetail> userDetailProvider) {
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
  }

  public static MembersInjector<CommentListFragment> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<UserDetail> userDetailProvider) {
    return new CommentListFragment_MembersInjector(serviceManagerProvider, userDetailProvider);
  }

  @Override
  public void injectMembers(CommentListFragment instance) {
    // A null fragment fails with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are written on each call, so injecting twice replaces them with new provider
    // results.
    instance.serviceManager = serviceManagerProvider.get();
    instance.userDetail = userDetailProvider.get();
  }

  public static void injectServiceManager(
      CommentListFragment instance, Provider<ServiceManager> serviceManagerProvider) {
    instance.serviceManager = serviceManagerProvider.get();
  }

  public static void injectUserDetail(
      CommentListFragment instance, Provider<UserDetail> userDetailProvider) {
    instance.userDetail = userDetailProvider.get();
  }
}
