package com.velmerex.service;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.service.repo.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<UserRepository> {
  private final ServiceModule module;
  private final Provider<DataUtils> dataUtilsProvider;
  private final Provider<ServiceManager> serviceManagerProvider;

  public UserRepositoryFactory(ServiceModule module, Provider<DataUtils> dataUtilsProvider, Provider<ServiceManager> serviceManagerProvider) {
    assert module != null;
    this.module = module;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public UserRepository get() {
    return Preconditions.checkNotNull(
        module.provideUserRepository(dataUtilsProvider.get(), serviceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRepository> create(ServiceModule module, Provider<DataUtils> dataUtilsProvider, Provider<ServiceManager> serviceManagerProvider) {
    return new UserRepositoryFactory(module, dataUtilsProvider, serviceManagerProvider);
  }
}
