/*
 * Assigns a PrivacyActivity its UserConfig and UserRepository from two Providers stored at
 * construction time. injectMembers forwards to injectFields, which checks that the target is
 * non-null and then writes userConfig followed by userRepository.
 */
package com.velmerex.mine.view;

import com.velmerex.data.model.UserConfig;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyActivityInjector
implements MembersInjector<PrivacyActivity> {
  private final Provider<UserConfig> userConfigProvider;

  /**
   * Named appRepoProvider, but it supplies the UserRepository.
   */
  private final Provider<UserRepository> appRepoProvider;

  public PrivacyActivityInjector(
      Provider<UserConfig> userConfigProvider, 
      Provider<UserRepository> appRepoProvider) {
    // The asserts check the providers only when JVM assertions are enabled.
    assert userConfigProvider != null;
    this.userConfigProvider = userConfigProvider;
    assert appRepoProvider != null;
    this.appRepoProvider = appRepoProvider;
  }

  public static MembersInjector<PrivacyActivity> create(
      Provider<UserConfig> userConfigProvider, 
      Provider<UserRepository> appRepoProvider) {
    return new PrivacyActivityInjector(userConfigProvider, appRepoProvider);
  }

  @Override
  public void injectMembers(PrivacyActivity instance) {
    injectFields(instance);
  }

  public void injectFields(PrivacyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection queries the providers again, so sharing across activities depends on how they
    // are bound.
    instance.userConfig = userConfigProvider.get();
    instance.userRepository = appRepoProvider.get();
  }

}
