/*
 * Builds the "pub" cookie. It reads the stored cookie map and takes the value of any cookie keyed
 * "token". It packs that token with device, app and network details into a Params. gsonDelegate
 * turns the Params into a string, which is then URL-encoded and wrapped in a secure, HttpOnly
 * cookie for the configured server domain with path "/". Every create() call builds a new cookie
 * with a fresh timestamp.
 */
package com.velmerex.data.core.cookie;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.dranedex.fw.net.NetUtil;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.util.StatusBarUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.GsonDelegate;
import com.velmerex.data.local.SharePreference;

import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 生成公共cookies“pub”
 */

public final class PublicCookieGenerator {

    private static final String COOKIE_KEY = "pub";

    private GsonDelegate gsonDelegate;
    private SharePreference sharePreference;

    public PublicCookieGenerator(GsonDelegate gsonDelegate, SharePreference sharePreference) {
        this.gsonDelegate = gsonDelegate;
        this.sharePreference = sharePreference;
    }

    /**
     * 种pub的时候，取本地的token
     */
    public Cookie create() {

        // No expiresAt is set, so OkHttp treats this as a session cookie.
        // SpfCookiePersistenceImpl.loadAll adds it after its expiry filter, so that filter never
        // drops it.
        Cookie publicCookie = new Cookie
                .Builder()
                .name(COOKIE_KEY)
                .value(URLEncoder.encode(createParams()))
                .domain(ConfigManager.get().getServerDomain())
                .path("/")
                .secure()
                .httpOnly()
                .build();
        return publicCookie;
    }


    /**
     * 参数转成json
     */
    private String createParams() {

        // This reads the same stored map that SpfCookiePersistenceImpl writes, keyed by name().
        String cookieString = sharePreference.getCookie();

        Map<String, Cookie> storedCookies = (Map<String, Cookie>) gsonDelegate.fromJson(cookieString,
                new TypeToken<Map<String, Cookie>>() {
                }.getType());

        // token stays empty in three cases: nothing is stored, the stored string parses to null,
        // or no entry is keyed "token".
        String token = "";

        if (storedCookies != null && storedCookies.containsKey("token"))
            token = storedCookies.get("token").value();

        // setTs takes the current time, so two calls a millisecond apart produce different
        // parameter strings.
        Params params = new Params
                .Builder()
                .setPid("1")
                .setP("android")
                .setC(WalleChannelReader.getChannel(BaseApp.getContext(),"debug"))
                .setV(URLEncoder.encode(StatusBarUtils.getVersionName(BaseApp.getContext())))
                .setVid(StatusBarUtils.getVersionCode(BaseApp.getContext()))
                .setM(Build.MODEL).setOs("android").setOsv(Build.VERSION.RELEASE)
                .setUuid(ScreenUtils.getUuid(BaseApp.getContext()))
                .setRoot(false)
                .setNet(NetUtil.getNetworkType(BaseApp.getContext()))
                .setLan("zh").setArea("CN").setTs(System.currentTimeMillis())
                .setS("android").setUid("hhh").setToken(token)
                .build();

        return gsonDelegate.toJson(params);
    }
}
