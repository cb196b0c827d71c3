/*
 * Fills the serviceManager and dataUtils fields of a MessageListFragment from two providers given
 * at construction. create and the constructor only store the providers. injectMembers calls get()
 * on each provider when it runs, so the fragment's fields stay unset until it is called.
 */
package com.velmerex.message.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListFragment_MembersInjector implements MembersInjector<MessageListFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<DataUtils> dataUtilsProvider;

  public MessageListFragment_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider, Provider<DataUtils> dataUtilsProvider) {
    // The asserts check for null providers only when the JVM runs with assertions enabled.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
  }

  public static MembersInjector<MessageListFragment> create(
      Provider<ServiceManager> serviceManagerProvider, Provider<DataUtils> dataUtilsProvider) {
    return new MessageListFragment_MembersInjector(serviceManagerProvider, dataUtilsProvider);
  }

  @Override
  public void injectMembers(MessageListFragment instance) {
    // A null target fails at once with NullPointerException rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
    instance.dataUtils = dataUtilsProvider.get();
  }
}
