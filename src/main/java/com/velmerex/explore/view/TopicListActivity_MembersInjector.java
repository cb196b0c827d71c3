/*
 * Supplies TopicListActivity's serviceManager field from a Dagger Provider. The factory or the
 * constructor keeps the provider, and each injectMembers call assigns provider.get() to the field.
 */
package com.velmerex.explore.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicListActivity_MembersInjector implements MembersInjector<TopicListActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  public TopicListActivity_MembersInjector(Provider<ServiceManager> serviceManagerProvider) {
    // This check only runs when JVM assertions are enabled.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<TopicListActivity> create(Provider<ServiceManager> serviceManagerProvider) {
    return new TopicListActivity_MembersInjector(serviceManagerProvider);
  }

  @Override
  public void injectMembers(TopicListActivity instance) {
    // A null target fails at once with a NullPointerException instead of when the field is
    // assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
  }

  /**
   * Static variant used to set just this field; it performs no null check on instance.
   */
  public static void injectServiceManager(TopicListActivity instance, Provider<ServiceManager> serviceManagerProvider) {
    instance.serviceManager = serviceManagerProvider.get();
  }
}
