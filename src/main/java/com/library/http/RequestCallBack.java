package com.library.http;

import android.util.Log;

import rx.Subscriber;

/**
 * Delivers the data of a call to success(), and a server error code or a network failure to fail().
 */
public abstract class RequestCallBack<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            fail(((ApiException) e).getCode(), e.getMessage());
        } else {
            Log.e("RequestCallBack", "request failed", e);
            fail(-1, "网络异常，请稍后重试");
        }
    }

    @Override
    public void onNext(T t) {
        success(t);
    }

    public abstract void success(T data);

    public abstract void fail(int code, String msg);
}
