/*
 * Fills a SearchCityActivity's regionRepository and userRepository fields from two stored
 * Providers, wired the same way as ChooseCityActivityInjector. injectMembers forwards to
 * injectFields, which null-checks the activity before calling the providers.
 */
package com.velmerex.mine.view;

import com.velmerex.service.repo.RegionRepository;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchCityActivityInjector
implements MembersInjector<SearchCityActivity> {
  /**
   * Despite their names, cityRepoProvider supplies the RegionRepository and appRepoProvider
   * supplies the UserRepository.
   */
  private final Provider<RegionRepository> cityRepoProvider;

  private final Provider<UserRepository> appRepoProvider;

  public SearchCityActivityInjector(
      Provider<RegionRepository> cityRepoProvider, 
      Provider<UserRepository> appRepoProvider) {
    assert cityRepoProvider != null;
    this.cityRepoProvider = cityRepoProvider;
    assert appRepoProvider != null;
    this.appRepoProvider = appRepoProvider;
  }

  public static MembersInjector<SearchCityActivity> create(
      Provider<RegionRepository> cityRepoProvider, 
      Provider<UserRepository> appRepoProvider) {
    return new SearchCityActivityInjector(cityRepoProvider, appRepoProvider);
  }

  @Override
  public void injectMembers(SearchCityActivity instance) {
    injectFields(instance);
  }

  public void injectFields(SearchCityActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on each call, so repeated injection may hand over new instances.
    instance.regionRepository = cityRepoProvider.get();
    instance.userRepository = appRepoProvider.get();
  }

}
