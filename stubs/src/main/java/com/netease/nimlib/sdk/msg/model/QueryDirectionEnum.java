// Stand-in for com.netease.nimlib.sdk.msg.model.QueryDirectionEnum (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk.msg.model;

/** QUERY_OLD: messages before the anchor; QUERY_NEW: messages after it. */
public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
