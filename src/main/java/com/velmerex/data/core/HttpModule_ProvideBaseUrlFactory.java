/*
 * Each get() calls the module anew, and a null URL becomes a NullPointerException carrying the
 * message below.
 */
package com.velmerex.data.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that gets the REST base URL from HttpModule.
 */
public final class HttpModule_ProvideBaseUrlFactory implements Factory<String> {
    private final HttpModule module;

    public HttpModule_ProvideBaseUrlFactory(HttpModule module) {
        // Asserts run only when the JVM enables them; otherwise a null module fails later, in
        // get().
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        return Preconditions.checkNotNull(module.provideBaseUrl(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(HttpModule module) {
        return new HttpModule_ProvideBaseUrlFactory(module);
    }
}
