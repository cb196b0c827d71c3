// Stand-in for com.netease.nimlib.sdk.auth.LoginInfo (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** An IM account and the token the app server issued for it. */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginInfo{account=" + account + "}";
    }
}
