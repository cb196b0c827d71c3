/*
 * Supplies a ComplaintActivity with a ServiceManager and a FileUploadRepo, each read from a
 * Provider captured in the constructor. injectMembers delegates to injectFields, which writes both
 * fields in a fixed order: the service manager first, then the upload repository.
 */
package com.velmerex.mine.view;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.service.repo.FileUploadRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplaintActivityInjector
implements MembersInjector<ComplaintActivity> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<FileUploadRepo> fileUploadRepoProvider;

  public ComplaintActivityInjector(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<FileUploadRepo> fileUploadRepoProvider) {
    // These asserts catch null providers only when JVM assertions are on; without them a null
    // provider fails on the first injection.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert fileUploadRepoProvider != null;
    this.fileUploadRepoProvider = fileUploadRepoProvider;
  }

  public static MembersInjector<ComplaintActivity> create(
      Provider<ServiceManager> serviceManagerProvider, 
      Provider<FileUploadRepo> fileUploadRepoProvider) {
    return new ComplaintActivityInjector(serviceManagerProvider, fileUploadRepoProvider);
  }

  @Override
  public void injectMembers(ComplaintActivity instance) {
    injectFields(instance);
  }

  public void injectFields(ComplaintActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs once per injection, so two activities share an object only if the provider
    // returns the same one.
    instance.serviceManager = serviceManagerProvider.get();
    instance.fileUploadRepo = fileUploadRepoProvider.get();
  }

}
