// Stand-in for com.netease.nimlib.sdk.auth.AuthService (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Logs the IM account in; the callback gets the LoginInfo back on success. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
