// Stand-in for com.netease.nimlib.sdk.msg.attachment.ImageAttachment (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private String url;

    public String getUrl() {
        return url;
    }
}
