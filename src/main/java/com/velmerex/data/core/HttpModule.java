/*
 * Dagger module that assembles the HTTP stack in dependency order: the base URL and a cookie store
 * built on SharePreference and GsonDelegate feed the OkHttp client, which together with the URL
 * yields Retrofit and then the ServiceManager. Only the base URL, GsonDelegate and ServiceManager
 * are scoped @Singleton; every other provides method builds a new object each time it is asked.
 */
package com.velmerex.data.core;

import android.content.Context;

import com.velmerex.data.core.cookie.PersistentCookieJar;
import com.velmerex.data.core.cookie.PublicCookieGenerator;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.SharePreference;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network graph: base URL from ConfigManager, cookies kept in SharePreference, OkHttp, Retrofit
 * with Gson (GsonDelegate's setup) and RxJava 1 calls.
 */
@Module
public class HttpModule {

    private static final long TIMEOUT_SECONDS = 30;

    /**
     * Because of the scope, the component keeps the first URL it gets, so a later change of
     * environment or port does not reach a graph that is already built.
     */
    @Provides
    @Singleton
    String provideBaseUrl() {
        return ConfigManager.get().getServerUrl();
    }

    @Provides
    SharePreference provideSharePreference(Context context) {
        return new SharePreference(context);
    }

    @Provides
    @Singleton
    GsonDelegate provideGsonDelegate() {
        return new GsonDelegate();
    }

    @Provides
    SpfCookiePersistenceImpl provideCookiePersistence(SharePreference sharePreference, GsonDelegate gsonDelegate) {
        // The store and its PublicCookieGenerator share the same SharePreference and GsonDelegate
        // that are passed in.
        return new SpfCookiePersistenceImpl(sharePreference,
                new PublicCookieGenerator(gsonDelegate, sharePreference), gsonDelegate);
    }

    @Provides
    PersistentCookieJar provideCookieJar(SpfCookiePersistenceImpl cookiePersistence) {
        return new PersistentCookieJar(cookiePersistence);
    }

    @Provides
    OkHttpClient provideHttpClient(PersistentCookieJar cookieJar) {
        // All three timeouts are 30 seconds; OkHttp loads and saves cookies through the jar on
        // each request and response.
        return new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    Retrofit provideRetrofit(String baseUrl, OkHttpClient httpClient) {
        // The converter gets its own GsonDelegate from create(), set up the same way as the
        // provided one, so bodies follow the same Date rules as stored data.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonDelegate.create().getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Scoped, so every consumer shares one ServiceManager and the Retrofit it was built with.
     */
    @Provides
    @Singleton
    ServiceManager provideServiceManager(Retrofit retrofit) {
        return new ServiceManager(retrofit);
    }
}
