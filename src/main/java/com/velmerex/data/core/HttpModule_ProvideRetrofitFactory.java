/*
 * Each get() asks the base URL provider first and the HTTP client provider second, because Java
 * evaluates arguments left to right, and then has HttpModule build Retrofit from both. Nothing is
 * cached, so every call builds a fresh Retrofit.
 */
package com.velmerex.data.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger factory that gets Retrofit from HttpModule.
 */
public final class HttpModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final HttpModule module;

    private final Provider<String> baseUrlProvider;

    private final Provider<OkHttpClient> httpClientProvider;

    public HttpModule_ProvideRetrofitFactory(HttpModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
        assert module != null;
        this.module = module;
        assert baseUrlProvider != null;
        this.baseUrlProvider = baseUrlProvider;
        assert httpClientProvider != null;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public Retrofit get() {
        // A failure in either provider stops the call before the module runs; a null Retrofit
        // becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideRetrofit(baseUrlProvider.get(), httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(HttpModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider) {
        return new HttpModule_ProvideRetrofitFactory(module, baseUrlProvider, httpClientProvider);
    }
}
