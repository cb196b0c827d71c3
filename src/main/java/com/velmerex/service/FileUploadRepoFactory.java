package com.velmerex.service;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.service.repo.FileUploadRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileUploadRepoFactory implements Factory<FileUploadRepo> {
  private final ServiceModule module;
  private final Provider<ServiceManager> serviceManagerProvider;

  public FileUploadRepoFactory(ServiceModule module, Provider<ServiceManager> serviceManagerProvider) {
    assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public FileUploadRepo get() {
    return Preconditions.checkNotNull(
        module.provideFileUploadRepo(serviceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileUploadRepo> create(ServiceModule module, Provider<ServiceManager> serviceManagerProvider) {
    return new FileUploadRepoFactory(module, serviceManagerProvider);
  }
}
