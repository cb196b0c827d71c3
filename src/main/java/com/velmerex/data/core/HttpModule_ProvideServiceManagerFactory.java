/*
 * Each get() takes a Retrofit from its provider and passes it to HttpModule.provideServiceManager.
 * The module method is scoped @Singleton.
 */
package com.velmerex.data.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that gets the ServiceManager from HttpModule.
 */
public final class HttpModule_ProvideServiceManagerFactory implements Factory<ServiceManager> {
    private final HttpModule module;

    private final Provider<Retrofit> retrofitProvider;

    public HttpModule_ProvideServiceManagerFactory(HttpModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ServiceManager get() {
        // A null ServiceManager from the module is rejected with a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(module.provideServiceManager(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ServiceManager> create(HttpModule module, Provider<Retrofit> retrofitProvider) {
        return new HttpModule_ProvideServiceManagerFactory(module, retrofitProvider);
    }
}
