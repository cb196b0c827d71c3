/*
 * Hands a ModifyInfoActivity its UserDetail and UserRepository by reading two Providers stored at
 * construction. create is a static shortcut for the constructor, and injectMembers delegates to
 * injectFields, which assigns userDetail before userRepository.
 */
package com.velmerex.mine.view;

import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyInfoActivityInjector
implements MembersInjector<ModifyInfoActivity> {
  private final Provider<UserDetail> userDetailProvider;

  /**
   * Supplies the UserRepository despite its name; the value lands in the activity's userRepository
   * field.
   */
  private final Provider<UserRepository> appRepoProvider;

  public ModifyInfoActivityInjector(
      Provider<UserDetail> userDetailProvider, 
      Provider<UserRepository> appRepoProvider) {
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert appRepoProvider != null;
    this.appRepoProvider = appRepoProvider;
  }

  public static MembersInjector<ModifyInfoActivity> create(
      Provider<UserDetail> userDetailProvider, 
      Provider<UserRepository> appRepoProvider) {
    return new ModifyInfoActivityInjector(userDetailProvider, appRepoProvider);
  }

  @Override
  public void injectMembers(ModifyInfoActivity instance) {
    injectFields(instance);
  }

  public void injectFields(ModifyInfoActivity instance) {
    // A null activity causes an immediate NullPointerException, so neither provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userDetail = userDetailProvider.get();
    instance.userRepository = appRepoProvider.get();
  }

}
