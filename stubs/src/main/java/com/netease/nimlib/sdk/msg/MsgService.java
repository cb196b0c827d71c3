// Stand-in for com.netease.nimlib.sdk.msg.MsgService (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Chatting account meaning every session is on screen. */
    String MSG_CHATTING_ACCOUNT_ALL = "all";
    /** Chatting account meaning no session is on screen. */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend);

    /** Stores a message on this device only; notify true tells the receive and recent-contact observers. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void deleteRecentContact(RecentContact recent);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** The session now on screen: its incoming messages are not counted as unread. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /** Stored messages before (QUERY_OLD) or after (QUERY_NEW) the anchor; time 0 anchors at now / the start. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** History as a server keeps it: like queryMessageListEx, without messages saved only locally; toTime 0 is no bound. */
    InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist);
}
