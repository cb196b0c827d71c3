/*
 * Each get() fetches a SharePreference and a GsonDelegate from their providers, in that argument
 * order, and hands both to HttpModule.provideCookiePersistence. The whole chain runs again on
 * every call, so any sharing of these objects depends on the providers given to create().
 */
package com.velmerex.data.core;

import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.SharePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that gets the cookie store from HttpModule.
 */
public final class HttpModule_ProvideCookiePersistenceFactory implements Factory<SpfCookiePersistenceImpl> {
    private final HttpModule module;

    private final Provider<SharePreference> sharePreferenceProvider;

    private final Provider<GsonDelegate> gsonDelegateProvider;

    public HttpModule_ProvideCookiePersistenceFactory(HttpModule module, Provider<SharePreference> sharePreferenceProvider, Provider<GsonDelegate> gsonDelegateProvider) {
        // These checks run only with assertions enabled; otherwise a null argument fails later, in
        // get().
        assert module != null;
        this.module = module;
        assert sharePreferenceProvider != null;
        this.sharePreferenceProvider = sharePreferenceProvider;
        assert gsonDelegateProvider != null;
        this.gsonDelegateProvider = gsonDelegateProvider;
    }

    @Override
    public SpfCookiePersistenceImpl get() {
        // Both providers are asked on every call; a null store from the module becomes a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideCookiePersistence(sharePreferenceProvider.get(), gsonDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SpfCookiePersistenceImpl> create(HttpModule module, Provider<SharePreference> sharePreferenceProvider, Provider<GsonDelegate> gsonDelegateProvider) {
        return new HttpModule_ProvideCookiePersistenceFactory(module, sharePreferenceProvider, gsonDelegateProvider);
    }
}
