/*
 * Pairs a chat message with a selection flag and a transfer progress value.
 */
package com.velmerex.message.view.item;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageItem {
    public IMMessage message;
    public Boolean selected = false;

    // send receive 的进度
    public double progress = 0;

}
