// Stand-in for com.netease.nimlib.sdk.uinfo.UserService (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** The cached profile of the account, or null when it has not been fetched yet. */
    NimUserInfo getUserInfo(String account);

    /** Fetches the profiles into the cache; the callback gets them. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
