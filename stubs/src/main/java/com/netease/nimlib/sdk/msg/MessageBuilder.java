// Stand-in for com.netease.nimlib.sdk.msg.MessageBuilder (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

public class MessageBuilder {
    /** An outgoing text message to sessionId, timed now. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessageImpl(sessionId, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    /** A message with no content, used as the time anchor of history queries. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessageImpl(sessionId, MsgTypeEnum.text, "", null, time);
    }
}
