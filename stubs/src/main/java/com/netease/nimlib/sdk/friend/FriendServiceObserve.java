// Stand-in for com.netease.nimlib.sdk.friend.FriendServiceObserve (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;

public interface FriendServiceObserve {
    /** register true adds the observer, false removes it. */
    void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register);
}
