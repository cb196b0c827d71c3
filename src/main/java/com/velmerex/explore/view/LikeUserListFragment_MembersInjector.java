/*
 * Fills serviceManager, userDetail and followRepo on a LikeUserListFragment from Dagger providers
 * held since construction. injectMembers sets all three in that order. Each static inject method
 * sets one field from a provider the caller passes and does not use the stored providers. The
 * class keeps no state beyond the three providers.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FollowRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeUserListFragment_MembersInjector implements MembersInjector<LikeUserListFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<UserDetail> userDetailProvider;

  private final Provider<FollowRepository> followRepoProvider;

  public LikeUserListFragment_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<FollowRepository> followRepoProvider) {
    // Null providers are caught here only when assertions are enabled; otherwise they fail at the
    // first get.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert followRepoProvider != null;
    this.followRepoProvider = followRepoProvider;
  }

  public static MembersInjector<LikeUserListFragment> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<UserDetail> userDetailProvider,
      Provider<FollowRepository> followRepoProvider) {
    return new LikeUserListFragment_MembersInjector(
        serviceManagerProvider, userDetailProvider, followRepoProvider);
  }

  @Override
  public void injectMembers(LikeUserListFragment instance) {
    // Rejects a null fragment before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.userDetail = userDetailProvider.get();
    instance.followRepo = followRepoProvider.get();
  }

  /**
   * A null instance throws NullPointerException at the field write, but only after
   * serviceManagerProvider.get has already run.
   */
  public static void injectServiceManager(
      LikeUserListFragment instance, Provider<ServiceManager> serviceManagerProvider) {
    instance.serviceManager = serviceManagerProvider.get();
  }

  public static void injectUserDetail(
      LikeUserListFragment instance, Provider<UserDetail> userDetailProvider) {
    instance.userDetail = userDetailProvider.get();
  }

  public static void injectFollowRepo(
      LikeUserListFragment instance, Provider<FollowRepository> followRepoProvider) {
    instance.followRepo = followRepoProvider.get();
  }
}
