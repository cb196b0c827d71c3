/*
 * Supplies TopicActivity's sp field from a Dagger Provider. create or the constructor stores the
 * provider, and injectMembers assigns a fresh provider.get() on each call.
 */
package com.velmerex.explore.view;

import com.velmerex.data.local.SharePreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicActivity_MembersInjector implements MembersInjector<TopicActivity> {
  private final Provider<SharePreference> spProvider;

  public TopicActivity_MembersInjector(Provider<SharePreference> spProvider) {
    // This check only runs when JVM assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert spProvider != null;
    this.spProvider = spProvider;
  }

  public static MembersInjector<TopicActivity> create(Provider<SharePreference> spProvider) {
    return new TopicActivity_MembersInjector(spProvider);
  }

  @Override
  public void injectMembers(TopicActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sp = spProvider.get();
  }

  /**
   * Unlike injectMembers, this static variant has no null check on instance.
   */
  public static void injectSp(TopicActivity instance, Provider<SharePreference> spProvider) {
    instance.sp = spProvider.get();
  }
}
