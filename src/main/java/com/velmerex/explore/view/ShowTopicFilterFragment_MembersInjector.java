/*
 * Fills ShowTopicFilterFragment's serviceManager and userDetail fields from the providers passed
 * to the constructor or to create. Each get() result is written straight into the instance's
 * package-visible field.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.UserDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowTopicFilterFragment_MembersInjector implements MembersInjector<ShowTopicFilterFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<UserDetail> userDetailProvider;

  public ShowTopicFilterFragment_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider, Provider<UserDetail> userDetailProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when injectMembers calls get().
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
  }

  public static MembersInjector<ShowTopicFilterFragment> create(
      Provider<ServiceManager> serviceManagerProvider, Provider<UserDetail> userDetailProvider) {
    return new ShowTopicFilterFragment_MembersInjector(serviceManagerProvider, userDetailProvider);
  }

  @Override
  public void injectMembers(ShowTopicFilterFragment instance) {
    // Rejects a null target up front with an explicit message, instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.userDetail = userDetailProvider.get();
  }

  /**
   * Static helpers that each set one field from its provider and leave the other field untouched.
   */
  public static void injectServiceManager(
      ShowTopicFilterFragment instance, Provider<ServiceManager> serviceManagerProvider) {
    instance.serviceManager = serviceManagerProvider.get();
  }

  public static void injectUserDetail(
      ShowTopicFilterFragment instance, Provider<UserDetail> userDetailProvider) {
    instance.userDetail = userDetailProvider.get();
  }
}
