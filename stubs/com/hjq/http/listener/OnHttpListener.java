// Stand-in for com.hjq.http.listener.OnHttpListener (EasyHttp), written from the app's calls:
// AppActivity / AppFragment implement it, HttpCallback forwards to it. All calls come on the
// main thread.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    /** Before the request is sent. */
    default void onStart(Call call) {}

    void onSucceed(T result);

    void onFail(Exception e);

    /** After onSucceed or onFail. */
    default void onEnd(Call call) {}
}
