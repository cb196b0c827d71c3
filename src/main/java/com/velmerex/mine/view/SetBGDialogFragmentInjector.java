/*
 * Prepares a SetBGDialogFragment by assigning five dependencies (ServiceManager, UserDetail,
 * UserRepository, FileUploadRepo and SharePreference) from Providers kept as final fields. Nothing
 * is produced at construction; the providers are only called when injectFields runs. injectMembers
 * forwards to injectFields, which throws on a null fragment and then fills the fields in the order
 * the constructor lists them.
 */
package com.velmerex.mine.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FileUploadRepo;
import com.velmerex.service.repo.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetBGDialogFragmentInjector implements MembersInjector<SetBGDialogFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<UserDetail> userDetailProvider;

  /**
   * Supplies the UserRepository, which is written to the fragment's userRepository field.
   */
  private final Provider<UserRepository> appRepoProvider;

  private final Provider<FileUploadRepo> fileUploadRepoProvider;

  private final Provider<SharePreference> sharePreferenceProvider;

  public SetBGDialogFragmentInjector(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<UserDetail> userDetailProvider, 
      Provider<UserRepository> appRepoProvider, 
      Provider<FileUploadRepo> fileUploadRepoProvider, 
      Provider<SharePreference> sharePreferenceProvider) {
    // Each assert runs only with JVM assertions enabled, so a null provider otherwise slips
    // through until the first injection.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert appRepoProvider != null;
    this.appRepoProvider = appRepoProvider;
    assert fileUploadRepoProvider != null;
    this.fileUploadRepoProvider = fileUploadRepoProvider;
    assert sharePreferenceProvider != null;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  public static MembersInjector<SetBGDialogFragment> create(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<UserDetail> userDetailProvider, 
      Provider<UserRepository> appRepoProvider, 
      Provider<FileUploadRepo> fileUploadRepoProvider, 
      Provider<SharePreference> sharePreferenceProvider) {
    // The arguments are passed in constructor order; every parameter has a distinct Provider type,
    // so a swap would not compile.
    return new SetBGDialogFragmentInjector(
        serviceManagerProvider, 
        userDetailProvider, 
        appRepoProvider, 
        fileUploadRepoProvider, 
        sharePreferenceProvider);
  }

  @Override
  public void injectMembers(SetBGDialogFragment instance) {
    injectFields(instance);
  }

  public void injectFields(SetBGDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every call, so re-injecting replaces every field with the
    // providers' current results.
    instance.serviceManager = serviceManagerProvider.get();
    instance.userDetail = userDetailProvider.get();
    instance.userRepository = appRepoProvider.get();
    instance.fileUploadRepo = fileUploadRepoProvider.get();
    instance.sharePreference = sharePreferenceProvider.get();
  }

}
