/*
 * Dagger factory that asks DataModule.provideState for a StateUtils on each get and rejects a null
 * result; it needs no provider because provideState takes no parameters.
 */
package com.velmerex.data.local;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideStateFactory implements Factory<StateUtils> {
  private final DataModule module;

  public DataModule_ProvideStateFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StateUtils get() {
    return Preconditions.checkNotNull(
        module.provideState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StateUtils> create(DataModule module) {
    return new DataModule_ProvideStateFactory(module);
  }

  /** Proxies {@link DataModule#provideState()}. */
  public static StateUtils proxyProvideState(DataModule instance) {
    // Unlike get, this does no null check.
    return instance.provideState();
  }
}
