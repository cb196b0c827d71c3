// Stand-in for com.netease.nimlib.sdk.msg.attachment.ImageAttachment (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.attachment;

/** A picture: where it is stored (the sender uploads it and sends its url). */
public class ImageAttachment implements MsgAttachment {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
