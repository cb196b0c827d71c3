/*
 * Fills the five injected fields of an AddDescriptionActivity from Dagger providers. create or the
 * constructor stores one Provider per dependency, and injectMembers must then be called with the
 * activity before those fields are read. Each call asks every provider for a value again, so
 * whether the activity gets a shared or a fresh object depends on how each provider is bound.
 */
package com.velmerex.publish.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FileUploadRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDescriptionInjector implements MembersInjector<AddDescriptionActivity> {
  private final Provider<ServiceManager> serviceManager;

  private final Provider<FileUploadRepo> fileUploadRepo;

  private final Provider<UserDetail> userDetail;

  private final Provider<StateUtils> stateUtils;

  private final Provider<SharePreference> sharePreference;

  public AddDescriptionInjector(Provider<ServiceManager> serviceManager,
      Provider<FileUploadRepo> fileUploadRepo, Provider<UserDetail> userDetail,
      Provider<StateUtils> stateUtils, Provider<SharePreference> sharePreference) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException on get().
    assert serviceManager != null;
    this.serviceManager = serviceManager;
    assert fileUploadRepo != null;
    this.fileUploadRepo = fileUploadRepo;
    assert userDetail != null;
    this.userDetail = userDetail;
    assert stateUtils != null;
    this.stateUtils = stateUtils;
    assert sharePreference != null;
    this.sharePreference = sharePreference;
  }

  public static MembersInjector<AddDescriptionActivity> create(
      Provider<ServiceManager> serviceManager, Provider<FileUploadRepo> fileUploadRepo,
      Provider<UserDetail> userDetail, Provider<StateUtils> stateUtils,
      Provider<SharePreference> sharePreference) {
    return new AddDescriptionInjector(
        serviceManager, fileUploadRepo, userDetail, stateUtils, sharePreference);
  }

  @Override
  public void injectMembers(AddDescriptionActivity instance) {
    // A null target is rejected up front rather than failing partway through the five assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceManager = serviceManager.get();
    instance.fileUploadRepo = fileUploadRepo.get();
    instance.userDetail = userDetail.get();
    instance.stateUtils = stateUtils.get();
    instance.sharePreference = sharePreference.get();
  }
}
