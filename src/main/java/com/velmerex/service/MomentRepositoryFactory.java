package com.velmerex.service;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.service.repo.MomentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MomentRepositoryFactory implements Factory<MomentRepository> {
  private final ServiceModule module;
  private final Provider<ServiceManager> serviceManagerProvider;

  public MomentRepositoryFactory(ServiceModule module, Provider<ServiceManager> serviceManagerProvider) {
    assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public MomentRepository get() {
    return Preconditions.checkNotNull(
        module.provideMomentRepository(serviceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MomentRepository> create(ServiceModule module, Provider<ServiceManager> serviceManagerProvider) {
    return new MomentRepositoryFactory(module, serviceManagerProvider);
  }
}
