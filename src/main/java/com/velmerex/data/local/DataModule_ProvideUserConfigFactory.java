/*
 * Dagger factory that, on each get, takes a DataUtils from its provider and returns
 * DataModule.provideUserConfig of it, throwing NullPointerException with a fixed message on a null
 * result.
 */
package com.velmerex.data.local;

import com.velmerex.data.model.UserConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideUserConfigFactory implements Factory<UserConfig> {
  private final DataModule module;
  private final Provider<DataUtils> dataUtilsProvider;

  public DataModule_ProvideUserConfigFactory(
      DataModule module, Provider<DataUtils> dataUtilsProvider) {
    assert module != null;
    this.module = module;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
  }

  @Override
  public UserConfig get() {
    // This check cannot fire, because getUserSetting falls back to a new UserConfig when nothing
    // is stored.
    return Preconditions.checkNotNull(
        module.provideUserConfig(dataUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserConfig> create(
      DataModule module, Provider<DataUtils> dataUtilsProvider) {
    return new DataModule_ProvideUserConfigFactory(module, dataUtilsProvider);
  }

  /** Proxies {@link DataModule#provideUserConfig(DataUtils)}. */
  public static UserConfig proxyProvideUserConfig(DataModule instance, DataUtils dataUtils) {
    // Calls the module without the null check.
    return instance.provideUserConfig(dataUtils);
  }
}
