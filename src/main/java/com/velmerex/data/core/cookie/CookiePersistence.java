/*
 * Storage contract for OkHttp cookies: load everything stored, save a batch, or wipe the store.
 */
package com.velmerex.data.core.cookie;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * 用于cookies持久化
 */

public interface CookiePersistence {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void clear();
}
