// Stand-in for com.netease.nimlib.sdk.NIMClient (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives out the IM services. This stand-in runs them in the app process: login accepts an account
 * with the token the server side (NimServer) gave it. The messaging, friend and user services are
 * LocalIm's. Callbacks come on the main thread, after the call returns.
 */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static boolean notificationEnabled;

    static {
        LocalIm im = new LocalIm();
        services.put(AuthService.class, new LocalAuthService(im));
        services.put(MsgService.class, im);
        services.put(MsgServiceObserve.class, im);
        services.put(FriendService.class, im);
        services.put(FriendServiceObserve.class, im);
        services.put(UserService.class, im);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        T service = (T) services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no NIM service " + clazz.getName());
        }
        return service;
    }

    /** Turns the IM's status bar notifications for new messages on or off. */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    /** The signed-in IM account, or null. */
    static String currentAccount() {
        LoginInfo info = ((LocalAuthService) services.get(AuthService.class)).current;
        return info == null ? null : info.getAccount();
    }

    /** A request that has already finished: the callback is told on the main thread. */
    static final class DoneFuture<T> implements AbortableFuture<T> {
        private final T result;
        private final int failCode;

        DoneFuture(T result, int failCode) {
            this.result = result;
            this.failCode = failCode;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failCode);
                }
            });
        }

        @Override
        public boolean abort() {
            return false;
        }
    }

    static final class LocalAuthService implements AuthService {
        private final LocalIm im;
        private LoginInfo current;

        LocalAuthService(LocalIm im) {
            this.im = im;
        }

        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || info.getAccount() == null || info.getToken() == null || !im.tokenMatches(info.getAccount(), info.getToken())) {
                return new DoneFuture<>(null, 302); // NIM's code for a wrong account or token
            }
            current = info;
            im.fetchUserInfo(Collections.singletonList(info.getAccount())); // own profile, as a login syncs it
            return new DoneFuture<>(info, 0);
        }

        @Override
        public void logout() {
            current = null;
        }
    }
}
