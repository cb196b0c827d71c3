/*
 * Dagger factory for DataUtils: each get takes a SharePreference from its provider, passes it to
 * DataModule.provideDataUtils and rejects a null result with NullPointerException. create wraps
 * construction, and the static proxy calls the module directly.
 */
package com.velmerex.data.local;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDataUtilsFactory implements Factory<DataUtils> {
  private final DataModule module;
  private final Provider<SharePreference> sharePreferenceProvider;

  public DataModule_ProvideDataUtilsFactory(
      DataModule module, Provider<SharePreference> sharePreferenceProvider) {
    // Java assertions run only when enabled, so a null module normally gets past this line and
    // fails later inside get.
    assert module != null;
    this.module = module;
    assert sharePreferenceProvider != null;
    this.sharePreferenceProvider = sharePreferenceProvider;
  }

  @Override
  public DataUtils get() {
    return Preconditions.checkNotNull(
        module.provideDataUtils(sharePreferenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataUtils> create(
      DataModule module, Provider<SharePreference> sharePreferenceProvider) {
    return new DataModule_ProvideDataUtilsFactory(module, sharePreferenceProvider);
  }

  /** Proxies {@link DataModule#provideDataUtils(SharePreference)}. */
  public static DataUtils proxyProvideDataUtils(DataModule instance, SharePreference sharePreference) {
    // Skips the null check that get applies to the result.
    return instance.provideDataUtils(sharePreference);
  }
}
