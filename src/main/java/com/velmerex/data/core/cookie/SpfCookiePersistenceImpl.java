/*
 * Keeps OkHttp cookies in SharePreference as one serialized map keyed by cookie name. saveAll
 * reads the map, merges new cookies over it and writes it back. loadAll reads the map, keeps
 * unexpired cookies and then appends a freshly generated pub cookie. clear replaces the stored
 * string with an empty one.
 */
package com.velmerex.data.core.cookie;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.velmerex.data.core.GsonDelegate;
import com.velmerex.data.local.SharePreference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 用SP存储cookie
 */

public class SpfCookiePersistenceImpl implements CookiePersistence {

    private SharePreference sharePreference;

    private PublicCookieGenerator publicCookieGenerator;

    private GsonDelegate gsonDelegate;


    public SpfCookiePersistenceImpl(SharePreference sharePreference, PublicCookieGenerator publicCookieGenerator,
                                    GsonDelegate gsonDelegate) {
        this.sharePreference = sharePreference;
        this.publicCookieGenerator = publicCookieGenerator;
        this.gsonDelegate = gsonDelegate;
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookieLists = new ArrayList<>();

        String cookieString = sharePreference.getCookie();

        Map<String, Cookie> storedCookies = (Map<String, Cookie>) gsonDelegate.fromJson(cookieString,
                new TypeToken<Map<String, Cookie>>() {
                }.getType());

        // 存过就来这
        if (storedCookies != null && !storedCookies.isEmpty()) {
            for (Cookie cookie : convert2List(storedCookies)) {
                // Expired entries are skipped here but stay in storage until saveAll overwrites
                // them or clear() runs. A cookie whose expiresAt equals the current millisecond is
                // also skipped.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookieLists.add(cookie);
                }
            }
        }

        // This always runs, so the returned list is never empty, even when nothing is stored.
        cookieLists.add(publicCookieGenerator.create());

        return cookieLists;
    }


    @Override
    public synchronized void saveAll(Collection<Cookie> cookies) {
        String cookieString = sharePreference.getCookie();
        Map<String, Cookie> storedCookies = (Map<String, Cookie>) gsonDelegate.fromJson(cookieString,
                new TypeToken<Map<String, Cookie>>() {
                }.getType());

        // A null or empty parse, as after clear(), starts a new map.
        if (storedCookies == null || storedCookies.isEmpty()) {
            storedCookies = new HashMap();
        }

        // 更新或插入cookie
        storedCookies.putAll(convert2CookieMap(cookies));
        String values = gsonDelegate.toJson(storedCookies);
        sharePreference.setCookie(values);
    }

    @Override
    public void clear() {
        sharePreference.setCookie("");
    }

    @NonNull
    private ArrayList<Cookie> convert2List(Map<String, Cookie> cookieMap) {
        return new ArrayList<>(cookieMap.values());
    }

    @NonNull
    private Map<String, Cookie> convert2CookieMap(Collection<Cookie> cookies) {
        Map<String, Cookie> map = new HashMap<>();
        // If a batch holds two cookies with the same name, the one iterated last wins before the
        // merge.
        for (Cookie cookie : cookies) {
            map.put(generateCookieKey(cookie), cookie);
        }
        return map;
    }

    /**
     * The key is name() alone, so cookies that share it overwrite each other whatever else differs.
     */
    private String generateCookieKey(Cookie cookie) {
        return cookie.name();
    }

}
