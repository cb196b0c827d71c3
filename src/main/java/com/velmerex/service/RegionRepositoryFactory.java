package com.velmerex.service;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.service.repo.RegionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegionRepositoryFactory implements Factory<RegionRepository> {
  private final ServiceModule module;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<SharePreference> sharePreferenceProvider;

  public RegionRepositoryFactory(ServiceModule module, Provider<ServiceManager> serviceManagerProvider, Provider<SharePreference> sharePreferenceProvider) {
    assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert sharePreferenceProvider != null;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  @Override
  public RegionRepository get() {
    return Preconditions.checkNotNull(
        module.provideRegionRepository(serviceManagerProvider.get(), sharePreferenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegionRepository> create(ServiceModule module, Provider<ServiceManager> serviceManagerProvider, Provider<SharePreference> sharePreferenceProvider) {
    return new RegionRepositoryFactory(module, serviceManagerProvider, sharePreferenceProvider);
  }
}
