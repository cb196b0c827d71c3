/*
 * Each get() asks HttpModule for its GsonDelegate; this factory caches nothing.
 */
package com.velmerex.data.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that gets the GsonDelegate from HttpModule.
 */
public final class HttpModule_ProvideGsonDelegateFactory implements Factory<GsonDelegate> {
    private final HttpModule module;

    public HttpModule_ProvideGsonDelegateFactory(HttpModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GsonDelegate get() {
        // A null result becomes a NullPointerException carrying this message rather than a null
        // dependency.
        return Preconditions.checkNotNull(module.provideGsonDelegate(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GsonDelegate> create(HttpModule module) {
        return new HttpModule_ProvideGsonDelegateFactory(module);
    }
}
