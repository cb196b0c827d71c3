/*
 * Fills the two injectable fields of an ApplyingListActivity, the service manager and the follow
 * repository, from providers held since construction. The static create method just calls the
 * constructor, and injectMembers must run before the activity reads either field.
 */
package com.velmerex.dynamic.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.service.repo.FollowRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyingListInjector implements MembersInjector<ApplyingListActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<FollowRepository> followRepositoryProvider;

  public ApplyingListInjector(Provider<ServiceManager> serviceManagerProvider,
      Provider<FollowRepository> followRepositoryProvider) {
    // These asserts only run when Java assertions are enabled, so a null provider is otherwise
    // stored here and fails later at get().
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert followRepositoryProvider != null;
    this.followRepositoryProvider = followRepositoryProvider;
  }

  public static MembersInjector<ApplyingListActivity> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<FollowRepository> followRepositoryProvider) {
    return new ApplyingListInjector(serviceManagerProvider, followRepositoryProvider);
  }

  @Override
  public void injectMembers(ApplyingListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets one get() call at injection time, in declaration order.
    instance.serviceManager = serviceManagerProvider.get();
    instance.followRepository = followRepositoryProvider.get();
  }
}
