// Stand-in for com.netease.nimlib.sdk.InvocationFuture (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk;

/** A pending NIM request; the callback receives its outcome. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
