/*
 * Factory that Dagger uses to supply a SharePreference. Each get() takes a Context from
 * contextProvider and passes it to HttpModule.provideSharePreference. create wraps a module and a
 * provider in a new factory. proxyProvideSharePreference calls the module method directly.
 */
package com.velmerex.data.core;

import android.content.Context;

import com.velmerex.data.local.SharePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpModule_ProvideSharePreferenceFactory implements Factory<SharePreference> {
    private final HttpModule module;

    private final Provider<Context> contextProvider;

    public HttpModule_ProvideSharePreferenceFactory(
            HttpModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharePreference get() {
        // The module method runs on every call and nothing is cached here. A null result fails at
        // this point with the given message instead of reaching the caller.
        return Preconditions.checkNotNull(module.provideSharePreference(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharePreference> create(
            HttpModule module, Provider<Context> contextProvider) {
        return new HttpModule_ProvideSharePreferenceFactory(module, contextProvider);
    }

    /**
     * Proxies {@link HttpModule#provideSharePreference(Context)}.
     */
    public static SharePreference proxyProvideSharePreference(HttpModule instance, Context context) {
        // Unlike get(), this path has no null check on the module's result.
        return instance.provideSharePreference(context);
    }
}
