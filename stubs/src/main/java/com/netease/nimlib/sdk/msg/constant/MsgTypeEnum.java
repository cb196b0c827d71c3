// Stand-in for com.netease.nimlib.sdk.msg.constant.MsgTypeEnum (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image
}
