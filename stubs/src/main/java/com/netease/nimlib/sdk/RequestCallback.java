// Stand-in for com.netease.nimlib.sdk.RequestCallback (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk;

/** The outcome of an asynchronous NIM request. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
