package com.velmerex.service;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.repo.FollowRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserRepoFactory implements Factory<FollowRepository> {
  private final ServiceModule module;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<UserDetail> userDetailProvider;
  private final Provider<DataUtils> dataUtilsProvider;

  public UserRepoFactory(ServiceModule module, Provider<ServiceManager> serviceManagerProvider, Provider<UserDetail> userDetailProvider, Provider<DataUtils> dataUtilsProvider) {
    assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert userDetailProvider != null;
    this.userDetailProvider = userDetailProvider;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
  }

  @Override
  public FollowRepository get() {
    return Preconditions.checkNotNull(
        module.provideFollowRepository(serviceManagerProvider.get(), userDetailProvider.get(), dataUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FollowRepository> create(ServiceModule module, Provider<ServiceManager> serviceManagerProvider, Provider<UserDetail> userDetailProvider, Provider<DataUtils> dataUtilsProvider) {
    return new UserRepoFactory(module, serviceManagerProvider, userDetailProvider, dataUtilsProvider);
  }
}
