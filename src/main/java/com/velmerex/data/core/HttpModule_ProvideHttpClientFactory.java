/*
 * Each get() first takes a cookie jar from its provider and then has HttpModule build an OkHttp
 * client around it. No client is kept here, so repeated calls give separate clients unless the
 * provider or the caller caches them.
 */
package com.velmerex.data.core;

import com.velmerex.data.core.cookie.PersistentCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that gets the OkHttp client from HttpModule.
 */
public final class HttpModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
    private final HttpModule module;

    private final Provider<PersistentCookieJar> cookieJarProvider;

    public HttpModule_ProvideHttpClientFactory(HttpModule module, Provider<PersistentCookieJar> cookieJarProvider) {
        assert module != null;
        this.module = module;
        assert cookieJarProvider != null;
        this.cookieJarProvider = cookieJarProvider;
    }

    @Override
    public OkHttpClient get() {
        // A null client from the module is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideHttpClient(cookieJarProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(HttpModule module, Provider<PersistentCookieJar> cookieJarProvider) {
        return new HttpModule_ProvideHttpClientFactory(module, cookieJarProvider);
    }
}
