/*
 * Assigns a RecommendFriendFragment's service manager, user detail and follow repository from
 * three providers kept since construction; the static create method is a shortcut for the
 * constructor. injectMembers has to run before the fragment uses serviceManager in requestData,
 * userDetail in initHeaderAndFooter, or followRepository in its follow actions.
 */
package com.velmerex.dynamic.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FollowRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendFriendInjector implements MembersInjector<RecommendFriendFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<UserDetail> userDetailProvider;
  private final Provider<FollowRepository> followRepositoryProvider;

  public RecommendFriendInjector(Provider<ServiceManager> serviceManagerProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<FollowRepository> followRepositoryProvider) {
    // Providers are checked only when assertions are enabled; otherwise a null one fails at get()
    // during injection.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert followRepositoryProvider != null;
    this.followRepositoryProvider = followRepositoryProvider;
  }

  public static MembersInjector<RecommendFriendFragment> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<FollowRepository> followRepositoryProvider) {
    return new RecommendFriendInjector(serviceManagerProvider, userDetailProvider, followRepositoryProvider);
  }

  @Override
  public void injectMembers(RecommendFriendFragment instance) {
    // A null target raises NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.userDetail = userDetailProvider.get();
    instance.followRepository = followRepositoryProvider.get();
  }
}
