/*
 * OkHttp cookie jar that stores and sends cookies only for the host named by ConfigManager's
 * server domain. The actual storage is handed to a CookiePersistence. The domain is read again on
 * every call, so a configuration change applies from the next request.
 */
package com.velmerex.data.core.cookie;

import com.velmerex.data.core.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 管理cookies，用于持久化
 */

public class PersistentCookieJar implements CookieJar {

    private CookiePersistence mCookiePersistence;

    public PersistentCookieJar(CookiePersistence cookiePersistence) {
        mCookiePersistence = cookiePersistence;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Cookies are saved only when url.host() equals the configured server domain. All others are
        // dropped.
        if (url.host().equals(ConfigManager.get().getServerDomain()))
            mCookiePersistence.saveAll(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Any other host gets a new empty list. For the server host, the jar returns whatever
        // loadAll yields, which in SpfCookiePersistenceImpl includes the generated pub cookie.
        return url.host().equals(ConfigManager.get().getServerDomain()) ? mCookiePersistence.loadAll() : new ArrayList<Cookie>();
    }
}
