// Stand-in for com.netease.nimlib.sdk.uinfo.model.NimUserInfo (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getAccount();

    String getName();

    /** Avatar URL, or null. */
    String getAvatar();
}
