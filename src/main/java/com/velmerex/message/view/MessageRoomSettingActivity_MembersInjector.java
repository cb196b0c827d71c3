/*
 * Sets the serviceManager field of a MessageRoomSettingActivity from the provider passed to create
 * or the constructor. The provider is only stored, and get() is called each time injectMembers
 * runs. A null activity is rejected with NullPointerException, and the constructor's assert checks
 * only when the JVM enables assertions.
 */
package com.velmerex.message.view;

import com.velmerex.data.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageRoomSettingActivity_MembersInjector implements MembersInjector<MessageRoomSettingActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  public MessageRoomSettingActivity_MembersInjector(
      Provider<ServiceManager> serviceManagerProvider) {
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<MessageRoomSettingActivity> create(
      Provider<ServiceManager> serviceManagerProvider) {
    return new MessageRoomSettingActivity_MembersInjector(serviceManagerProvider);
  }

  @Override
  public void injectMembers(MessageRoomSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManagerProvider.get();
  }
}
