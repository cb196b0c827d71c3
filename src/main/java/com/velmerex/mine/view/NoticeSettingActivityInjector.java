/*
 * Gives a NoticeSettingActivity its UserConfig, UserRepository and StateUtils by reading three
 * Providers captured at construction. create builds the injector the same way the constructor
 * does. injectMembers delegates to injectFields, which rejects a null activity and then assigns
 * the fields in declaration order.
 */
package com.velmerex.mine.view;

import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.UserConfig;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeSettingActivityInjector
implements MembersInjector<NoticeSettingActivity> {
  private final Provider<UserConfig> userConfigProvider;

  /**
   * Despite its name, this provider supplies the UserRepository placed in the activity's
   * userRepository field.
   */
  private final Provider<UserRepository> appRepoProvider;

  private final Provider<StateUtils> stateUtilsProvider;

  public NoticeSettingActivityInjector(
      Provider<UserConfig> userConfigProvider, 
      Provider<UserRepository> appRepoProvider, 
      Provider<StateUtils> stateUtilsProvider) {
    assert userConfigProvider != null;
    this.userConfigProvider = userConfigProvider;
    assert appRepoProvider != null;
    this.appRepoProvider = appRepoProvider;
    assert stateUtilsProvider != null;
    this.stateUtilsProvider = stateUtilsProvider;
  }

  public static MembersInjector<NoticeSettingActivity> create(
      Provider<UserConfig> userConfigProvider, 
      Provider<UserRepository> appRepoProvider, 
      Provider<StateUtils> stateUtilsProvider) {
    return new NoticeSettingActivityInjector(userConfigProvider, appRepoProvider, stateUtilsProvider);
  }

  @Override
  public void injectMembers(NoticeSettingActivity instance) {
    injectFields(instance);
  }

  public void injectFields(NoticeSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked on each call, so repeated injection may produce new objects,
    // depending on how they are bound.
    instance.userConfig = userConfigProvider.get();
    instance.userRepository = appRepoProvider.get();
    instance.stateUtils = stateUtilsProvider.get();
  }

}
