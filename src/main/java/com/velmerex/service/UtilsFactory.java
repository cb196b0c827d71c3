package com.velmerex.service;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.service.utils.FileDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsFactory implements Factory<FileDownloader> {
  private final ServiceModule module;
  private final Provider<ServiceManager> serviceManagerProvider;

  public UtilsFactory(ServiceModule module, Provider<ServiceManager> serviceManagerProvider) {
    assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public FileDownloader get() {
    return Preconditions.checkNotNull(
        module.provideFileDownloader(serviceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileDownloader> create(ServiceModule module, Provider<ServiceManager> serviceManagerProvider) {
    return new UtilsFactory(module, serviceManagerProvider);
  }
}
