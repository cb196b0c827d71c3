// Stand-in for com.netease.nimlib.sdk.msg.MsgServiceObserve (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** register true adds the observer, false removes it. */
public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Told of the conversations whose last message or unread count changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
