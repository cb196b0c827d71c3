/*
 * Fills the serviceManager and dataUtils fields of a MessageListActivity from two providers given
 * at construction. create and the constructor only store the providers, and nothing is fetched
 * then. injectMembers calls get() on each provider when it runs, so the activity's fields stay
 * unset until it is called.
 */
package com.velmerex.message.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListActivity_MembersInjector implements MembersInjector<MessageListActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<DataUtils> dataUtilsProvider;

  public MessageListActivity_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider, Provider<DataUtils> dataUtilsProvider) {
    // The asserts check for null providers only when the JVM runs with assertions enabled.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
  }

  public static MembersInjector<MessageListActivity> create(
      Provider<ServiceManager> serviceManagerProvider, Provider<DataUtils> dataUtilsProvider) {
    return new MessageListActivity_MembersInjector(serviceManagerProvider, dataUtilsProvider);
  }

  @Override
  public void injectMembers(MessageListActivity instance) {
    // A null target fails at once with NullPointerException rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.dataUtils = dataUtilsProvider.get();
  }
}
