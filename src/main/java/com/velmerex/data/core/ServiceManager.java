/*
 * Caches Retrofit service proxies by class name, so each API interface is created once per manager
 * and reused until it is removed or cleared.
 */
package com.velmerex.data.core;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 用于管理Service
 */

public class ServiceManager {

    private Retrofit mRetrofit;
    private final Map<String, Object> mApiMap;

    public ServiceManager(Retrofit retrofit) {
        mRetrofit = retrofit;
        this.mApiMap = new HashMap<>();
    }

    public <T> T provideApi(Class<T> api) {

        // The first request for a name makes mRetrofit build and store the proxy. Later requests
        // get the stored object back, cast to T.
        if (mApiMap.get(api.getName()) == null) {
            mApiMap.put(api.getName(), mRetrofit.create(api));
        }

        return (T) mApiMap.get(api.getName());
    }

    public <T> void removeApi(Class<T> api) {
        mApiMap.remove(api.getName());
    }

    public void clear() {
        mApiMap.clear();
    }
}
