/*
 * Fills a ChooseCityActivity's regionRepository and userRepository fields from two Providers kept
 * since construction. Callers get the injector through create or the constructor and then call
 * injectMembers, which forwards to injectFields. Each call asks both providers again, so whether
 * instances are shared depends on how the providers are bound.
 */
package com.velmerex.mine.view;

import com.velmerex.service.repo.RegionRepository;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCityActivityInjector
implements MembersInjector<ChooseCityActivity> {
  private final Provider<RegionRepository> cityRepoProvider;

  private final Provider<UserRepository> appRepoProvider;

  public ChooseCityActivityInjector(
      Provider<RegionRepository> cityRepoProvider, 
      Provider<UserRepository> appRepoProvider) {
    assert cityRepoProvider != null;
    this.cityRepoProvider = cityRepoProvider;
    assert appRepoProvider != null;
    this.appRepoProvider = appRepoProvider;
  }

  public static MembersInjector<ChooseCityActivity> create(
      Provider<RegionRepository> cityRepoProvider, 
      Provider<UserRepository> appRepoProvider) {
    return new ChooseCityActivityInjector(cityRepoProvider, appRepoProvider);
  }

  @Override
  public void injectMembers(ChooseCityActivity instance) {
    injectFields(instance);
  }

  public void injectFields(ChooseCityActivity instance) {
    // A null target throws before either provider is consulted, so no provider is ever called for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.regionRepository = cityRepoProvider.get();
    instance.userRepository = appRepoProvider.get();
  }

}
