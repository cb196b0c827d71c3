// Stand-in for com.netease.nimlib.sdk.msg.constant.SessionTypeEnum (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None,
    P2P
}
