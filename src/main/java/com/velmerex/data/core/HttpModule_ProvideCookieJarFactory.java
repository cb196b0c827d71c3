/*
 * Each get() first asks the persistence provider for a store and then passes it to
 * HttpModule.provideCookieJar. Nothing is cached here, so every call yields a new jar over
 * whatever store the provider returns.
 */
package com.velmerex.data.core;

import com.velmerex.data.core.cookie.PersistentCookieJar;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that gets the cookie jar from HttpModule.
 */
public final class HttpModule_ProvideCookieJarFactory implements Factory<PersistentCookieJar> {
    private final HttpModule module;

    private final Provider<SpfCookiePersistenceImpl> cookiePersistenceProvider;

    public HttpModule_ProvideCookieJarFactory(HttpModule module, Provider<SpfCookiePersistenceImpl> cookiePersistenceProvider) {
        // These checks run only with assertions enabled; otherwise a null module or provider fails
        // later, inside get().
        assert module != null;
        this.module = module;
        assert cookiePersistenceProvider != null;
        this.cookiePersistenceProvider = cookiePersistenceProvider;
    }

    @Override
    public PersistentCookieJar get() {
        // A null jar from the module is rejected with a NullPointerException that carries this
        // message.
        return Preconditions.checkNotNull(module.provideCookieJar(cookiePersistenceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PersistentCookieJar> create(HttpModule module, Provider<SpfCookiePersistenceImpl> cookiePersistenceProvider) {
        return new HttpModule_ProvideCookieJarFactory(module, cookiePersistenceProvider);
    }
}
