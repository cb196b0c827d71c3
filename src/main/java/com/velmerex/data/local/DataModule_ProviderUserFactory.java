/*
 * Dagger factory that, on each get, takes a DataUtils from its provider and returns the user from
 * DataModule.providerUser.
 */
package com.velmerex.data.local;

import com.velmerex.data.model.UserDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProviderUserFactory implements Factory<UserDetail> {
  private final DataModule module;
  private final Provider<DataUtils> dataUtilsProvider;

  public DataModule_ProviderUserFactory(
      DataModule module, Provider<DataUtils> dataUtilsProvider) {
    assert module != null;
    this.module = module;
    assert dataUtilsProvider != null;
    this.dataUtilsProvider = dataUtilsProvider;
  }

  @Override
  public UserDetail get() {
    // getUser yields null when no user is cached or stored, so before login this throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providerUser(dataUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDetail> create(
      DataModule module, Provider<DataUtils> dataUtilsProvider) {
    return new DataModule_ProviderUserFactory(module, dataUtilsProvider);
  }

  /** Proxies {@link DataModule#providerUser(DataUtils)}. */
  public static UserDetail proxyProviderUser(DataModule instance, DataUtils dataUtils) {
    // Returns a null user as is, with no check.
    return instance.providerUser(dataUtils);
  }
}
