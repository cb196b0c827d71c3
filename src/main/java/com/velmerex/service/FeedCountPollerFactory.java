package com.velmerex.service;

import com.velmerex.data.core.ServiceManager;
import com.velmerex.service.repo.FeedCountPoller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedCountPollerFactory implements Factory<FeedCountPoller> {
  private final ServiceModule module;
  private final Provider<ServiceManager> serviceManagerProvider;

  public FeedCountPollerFactory(ServiceModule module, Provider<ServiceManager> serviceManagerProvider) {
    assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public FeedCountPoller get() {
    return Preconditions.checkNotNull(
        module.provideFeedCountPoller(serviceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedCountPoller> create(ServiceModule module, Provider<ServiceManager> serviceManagerProvider) {
    return new FeedCountPollerFactory(module, serviceManagerProvider);
  }
}
