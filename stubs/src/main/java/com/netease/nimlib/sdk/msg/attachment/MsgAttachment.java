// Stand-in for com.netease.nimlib.sdk.msg.attachment.MsgAttachment (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** What a non-text message carries. */
public interface MsgAttachment extends Serializable {
}
