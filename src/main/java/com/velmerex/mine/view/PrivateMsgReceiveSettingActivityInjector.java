/*
 * Supplies a PrivateMsgReceiveSettingActivity with a UserConfig and a UserRepository drawn from
 * two Providers kept since construction. create is a static wrapper over the constructor, and
 * injectMembers delegates to injectFields, so both entry points behave identically.
 */
package com.velmerex.mine.view;

import com.velmerex.data.model.UserConfig;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateMsgReceiveSettingActivityInjector
implements MembersInjector<PrivateMsgReceiveSettingActivity> {
  private final Provider<UserConfig> userConfigProvider;

  private final Provider<UserRepository> appRepoProvider;

  public PrivateMsgReceiveSettingActivityInjector(
      Provider<UserConfig> userConfigProvider, 
      Provider<UserRepository> appRepoProvider) {
    // The asserts check the providers only with JVM assertions enabled; otherwise a null provider
    // is stored and fails on first use.
    assert userConfigProvider != null;
    this.userConfigProvider = userConfigProvider;
    assert appRepoProvider != null;
    this.appRepoProvider = appRepoProvider;
  }

  public static MembersInjector<PrivateMsgReceiveSettingActivity> create(
      Provider<UserConfig> userConfigProvider, 
      Provider<UserRepository> appRepoProvider) {
    return new PrivateMsgReceiveSettingActivityInjector(userConfigProvider, appRepoProvider);
  }

  @Override
  public void injectMembers(PrivateMsgReceiveSettingActivity instance) {
    injectFields(instance);
  }

  public void injectFields(PrivateMsgReceiveSettingActivity instance) {
    // A null activity is rejected before either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userConfig = userConfigProvider.get();
    instance.userRepository = appRepoProvider.get();
  }

}
