// Stand-in for com.netease.nimlib.sdk.msg.constant.MsgStatusEnum (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending,
    success,
    fail
}
