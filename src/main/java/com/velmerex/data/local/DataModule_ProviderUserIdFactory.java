/*
 * Dagger factory that, on each get, takes DataUtils from its provider and boxes the long from
 * DataModule.providerUserId into a Long.
 */
package com.velmerex.data.local;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProviderUserIdFactory implements Factory<Long> {
  private final DataModule module;
  private final Provider<DataUtils> dataUtilsProvider;

  public DataModule_ProviderUserIdFactory(
      DataModule module, Provider<DataUtils> dataUtilsProvider) {
    assert module != null;
    this.module = module;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
  }

  @Override
  public Long get() {
    // A boxed primitive is never null, so this check never fails; a missing user already throws
    // NullPointerException while unboxing inside providerUserId.
    return Preconditions.checkNotNull(
        module.providerUserId(dataUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(
      DataModule module, Provider<DataUtils> dataUtilsProvider) {
    return new DataModule_ProviderUserIdFactory(module, dataUtilsProvider);
  }

  /** Proxies {@link DataModule#providerUserId(DataUtils)}. */
  public static long proxyProviderUserId(DataModule instance, DataUtils dataUtils) {
    // Returns the primitive directly.
    return instance.providerUserId(dataUtils);
  }
}
