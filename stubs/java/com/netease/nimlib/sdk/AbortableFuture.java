// Stand-in for NetEase NIM's AbortableFuture: a pending IM request that answers its callback.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
