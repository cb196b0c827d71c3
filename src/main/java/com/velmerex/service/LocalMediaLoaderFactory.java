package com.velmerex.service;

import android.content.Context;

import com.velmerex.service.repo.LocalMediaLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalMediaLoaderFactory implements Factory<LocalMediaLoader> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  public LocalMediaLoaderFactory(ServiceModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalMediaLoader get() {
    return Preconditions.checkNotNull(
        module.provideLocalMediaLoader(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalMediaLoader> create(ServiceModule module, Provider<Context> contextProvider) {
    return new LocalMediaLoaderFactory(module, contextProvider);
  }
}
