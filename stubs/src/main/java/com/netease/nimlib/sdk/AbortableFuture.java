// Stand-in for com.netease.nimlib.sdk.AbortableFuture (NetEase NIM SDK, not served by any registry).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Cancels the request; false when it has already finished. */
    boolean abort();
}
