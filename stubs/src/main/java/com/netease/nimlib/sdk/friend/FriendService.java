// Stand-in for com.netease.nimlib.sdk.friend.FriendService (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

/** Blacklist and per-contact message notification (mute) state of the signed-in account. */
public interface FriendService {
    boolean isInBlackList(String account);

    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    /** False when the contact is muted. */
    boolean isNeedMessageNotify(String account);

    InvocationFuture<Void> setMessageNotify(String account, boolean notify);
}
