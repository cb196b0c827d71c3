// Stand-in for com.netease.nimlib.sdk.msg.model.CustomMessageConfig (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /** false: a received message does not raise the session's unread count. */
    public boolean enableUnreadCount = true;
}
