/*
 * Dagger factory that returns the Context from AppModule.provideContext and fails fast with
 * NullPointerException if the module returns null.
 */
package com.velmerex.base.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModuleContextFactory(AppModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module fails later, inside
    // provideContext.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModuleContextFactory(module);
  }
}
