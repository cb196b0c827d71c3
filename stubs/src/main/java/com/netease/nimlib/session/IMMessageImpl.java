// Part of the stand-in for the NetEase NIM SDK (not served by any registry): the message object behind
// IMMessage. MessageBuilder makes it for this client; the IM's server side (NimServer) stamps the sender,
// the status and the blacklist answer when it takes a message, and makes the recipient's copy.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class IMMessageImpl implements IMMessage {
    private final String uuid;
    private final String sessionId;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    private String fromAccount;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private Map<String, Object> localExtension;
    private CustomMessageConfig config;
    private boolean inBlackList;

    /** An outgoing message to sessionId, not sent yet. */
    public IMMessageImpl(String sessionId, MsgTypeEnum msgType, String content, MsgAttachment attachment, long time) {
        this(UUID.randomUUID().toString(), sessionId, msgType, content, attachment, time);
    }

    private IMMessageImpl(String uuid, String sessionId, MsgTypeEnum msgType, String content, MsgAttachment attachment, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    /** The message as its recipient gets it: the same message, incoming, in the sender's session. */
    public IMMessageImpl received() {
        IMMessageImpl copy = new IMMessageImpl(uuid, fromAccount, msgType, content, attachment, time);
        copy.fromAccount = fromAccount;
        copy.direct = MsgDirectionEnum.In;
        copy.status = MsgStatusEnum.success;
        copy.config = config;
        return copy;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    @Override public String getUuid() { return uuid; }
    @Override public String getSessionId() { return sessionId; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public String getContent() { return content; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public void setFromAccount(String account) { fromAccount = account; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
    @Override public long getTime() { return time; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public Map<String, Object> getLocalExtension() { return localExtension; }
    @Override public void setLocalExtension(Map<String, Object> localExtension) { this.localExtension = localExtension; }
    @Override public CustomMessageConfig getConfig() { return config; }
    @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
    @Override public boolean isInBlackList() { return inBlackList; }

    @Override
    public String toString() {
        return "IMMessage{" + sessionId + ", " + direct + ", " + content + "}";
    }
}
