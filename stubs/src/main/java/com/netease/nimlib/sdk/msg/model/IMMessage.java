// Stand-in for com.netease.nimlib.sdk.msg.model.IMMessage (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;
import java.util.Map;

/** One IM message. Built with MessageBuilder; the sender is stamped when it is sent or saved. */
public interface IMMessage extends Serializable {
    String getUuid();

    /** The other party's account in a P2P session. */
    String getSessionId();

    MsgTypeEnum getMsgType();

    String getContent();

    String getFromAccount();

    void setFromAccount(String account);

    MsgDirectionEnum getDirect();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    long getTime();

    MsgAttachment getAttachment();

    /** Extra fields kept only on this device. */
    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);

    /** True when the IM server refused the message because the receiver has the sender on its blacklist. */
    boolean isInBlackList();
}
