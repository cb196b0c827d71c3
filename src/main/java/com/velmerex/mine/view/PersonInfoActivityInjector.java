/*
 * Injects a PersonInfoActivity with a UserDetail, a UserRepository and a FileUploadRepo taken from
 * three Providers stored by the constructor. Both injectMembers and injectFields run the same
 * sequence: a null check on the activity, then one provider get per field.
 */
package com.velmerex.mine.view;

import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoActivityInjector
implements MembersInjector<PersonInfoActivity> {
  private final Provider<UserDetail> userDetailProvider;

  /**
   * Holds the UserRepository source; its name does not match the type it provides.
   */
  private final Provider<UserRepository> appRepoProvider;

  private final Provider<FileUploadRepo> fileUploadRepoProvider;

  public PersonInfoActivityInjector(
      Provider<UserDetail> userDetailProvider, 
      Provider<UserRepository> appRepoProvider, 
      Provider<FileUploadRepo> fileUploadRepoProvider) {
    // Each assert is active only with JVM assertions enabled; without them a null provider fails
    // at its first get.
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert appRepoProvider != null;
    this.appRepoProvider = appRepoProvider;
    assert fileUploadRepoProvider != null;
    this.fileUploadRepoProvider = fileUploadRepoProvider;
  }

  public static MembersInjector<PersonInfoActivity> create(
      Provider<UserDetail> userDetailProvider, 
      Provider<UserRepository> appRepoProvider, 
      Provider<FileUploadRepo> fileUploadRepoProvider) {
    return new PersonInfoActivityInjector(
        userDetailProvider, appRepoProvider, fileUploadRepoProvider);
  }

  @Override
  public void injectMembers(PersonInfoActivity instance) {
    injectFields(instance);
  }

  public void injectFields(PersonInfoActivity instance) {
    if (instance == null) {
      // This is thrown before any provider call, so a null target leaves all providers untouched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userDetail = userDetailProvider.get();
    instance.userRepository = appRepoProvider.get();
    instance.fileUploadRepo = fileUploadRepoProvider.get();
  }

}
