// Stand-in for com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.constant;

/** Out: sent by this account; In: received. */
public enum MsgDirectionEnum {
    Out,
    In
}
