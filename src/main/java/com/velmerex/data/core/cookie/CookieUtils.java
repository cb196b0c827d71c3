/*
 * Copies OkHttp cookies into the WebView CookieManager, reads from it, and clears it. Each write
 * or clear runs on a newly started thread, so the caller returns before the work finishes. Inside
 * that thread CookieSyncManager is created first and sync() is called after the changes.
 * getStoredCookie instead reads on the caller's thread.
 */
package com.velmerex.data.core.cookie;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dranedex.utils.collection.CollectionUtils;

import java.util.List;

import okhttp3.Cookie;

public class CookieUtils {

    /**
     * Sets every cookie on every URL, so 2 URLs and 3 cookies make 6 setCookie calls. If
     * cookieList is null or empty, no thread is started.
     */
    public static void asynCookie(final Context context, final List<String> urls, final List<Cookie> cookieList) {
        if (!CollectionUtils.isEmpty(cookieList)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // CookieSyncManager.getInstance() at the sync step depends on this call having
                    // run first. The application context is passed rather than the caller's
                    // Context.
                    CookieSyncManager.createInstance(context.getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    for (String url : urls) {
                        for (Cookie cookie : cookieList) {
                            // Only name() and value() joined by "=" are passed on. No other part of the
                            // cookie is copied.
                            String cookieString = cookie.name() + "=" + cookie.value();
                            cookieManager.setCookie(url, cookieString);
                        }
                    }
                    CookieSyncManager.getInstance().sync();
                }

            }).start();
        }
    }

    /**
     * Single-URL form of the method above, with the same empty-list guard and the same name=value
     * strings.
     */
    public static void asynCookie(final Context context, final String url , final List<Cookie> cookieList) {
        if (!CollectionUtils.isEmpty(cookieList)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    CookieSyncManager.createInstance(context.getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                        for (Cookie cookie : cookieList) {
                            String cookieString = cookie.name() + "=" + cookie.value();
                            cookieManager.setCookie(url, cookieString);
                        }
                    CookieSyncManager.getInstance().sync();
                }

            }).start();
        }
    }


    /**
     * Returns null for a null or empty url without touching CookieManager. Otherwise it returns
     * the cookie string CookieManager holds for that url, which can itself be null when none is
     * stored.
     */
    public static String getStoredCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        return cookie;
    }

    /**
     * Unlike the asynCookie methods, this has no guard. Every call starts a thread that removes
     * all cookies from the WebView manager.
     */
    public static void removeAllCookie(final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                CookieSyncManager.createInstance(context.getApplicationContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }

        }).start();
    }
}
