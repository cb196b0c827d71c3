/*
 * Populates a FriendHomeActivity with a UserDetail, a ServiceManager and a FollowRepository, each
 * pulled from a Provider held since construction. The static create factory and the public
 * constructor build identical injectors. injectMembers forwards to injectFields, which checks for
 * a null target and then writes the three fields in declaration order.
 */
package com.velmerex.mine.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FollowRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendHomeActivityInjector
implements MembersInjector<FriendHomeActivity> {
  private final Provider<UserDetail> userDetailProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  /**
   * Named friendRepoProvider, but it supplies the FollowRepository that ends up in the activity's
   * followRepository field.
   */
  private final Provider<FollowRepository> friendRepoProvider;

  public FriendHomeActivityInjector(
      Provider<UserDetail> userDetailProvider, 
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<FollowRepository> friendRepoProvider) {
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert friendRepoProvider != null;
    this.friendRepoProvider = friendRepoProvider;
  }

  public static MembersInjector<FriendHomeActivity> create(
      Provider<UserDetail> userDetailProvider, 
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<FollowRepository> friendRepoProvider) {
    return new FriendHomeActivityInjector(
        userDetailProvider, serviceManagerProvider, friendRepoProvider);
  }

  @Override
  public void injectMembers(FriendHomeActivity instance) {
    injectFields(instance);
  }

  public void injectFields(FriendHomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every call, so repeated injection may hand over fresh objects,
    // depending on how the providers are bound.
    instance.userDetail = userDetailProvider.get();
    instance.serviceManager = serviceManagerProvider.get();
    instance.followRepository = friendRepoProvider.get();
  }

}
