// Stand-in for com.netease.nimlib.sdk.Observer (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Hears of IM events; told on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
