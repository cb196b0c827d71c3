// Stand-in for com.netease.nimlib.sdk.msg.model.RecentContact (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** A conversation in the recent list: its last message and the unread count. */
public interface RecentContact {
    String getContactId();

    MsgTypeEnum getMsgType();

    String getContent();

    long getTime();

    int getUnreadCount();
}
