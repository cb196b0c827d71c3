/*
 * Injects a FindWayActivity with a UserRepository and a UserConfig drawn from two stored
 * Providers. Despite its name, appRepoProvider supplies the UserRepository, which injectFields
 * places in the activity's findWayRepo field. injectMembers and injectFields perform the same
 * assignment sequence.
 */
package com.velmerex.mine.view;

import com.velmerex.data.model.UserConfig;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindWayActivityInjector
implements MembersInjector<FindWayActivity> {
  private final Provider<UserRepository> appRepoProvider;

  private final Provider<UserConfig> userConfigProvider;

  public FindWayActivityInjector(
      Provider<UserRepository> appRepoProvider, 
      Provider<UserConfig> userConfigProvider) {
    assert appRepoProvider != null;
    this.appRepoProvider = appRepoProvider;
    assert userConfigProvider != null;
    this.userConfigProvider = userConfigProvider;
  }

  public static MembersInjector<FindWayActivity> create(
      Provider<UserRepository> appRepoProvider, 
      Provider<UserConfig> userConfigProvider) {
    return new FindWayActivityInjector(appRepoProvider, userConfigProvider);
  }

  @Override
  public void injectMembers(FindWayActivity instance) {
    injectFields(instance);
  }

  public void injectFields(FindWayActivity instance) {
    // Rejects a null target with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is filled on every injectFields call, so calling it again replaces the earlier
    // value with a fresh provider result.
    instance.findWayRepo = appRepoProvider.get();
    instance.userConfig = userConfigProvider.get();
  }

}
