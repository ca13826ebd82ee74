// Stand-in for com.hjq.http.EasyHttp, written from the app's calls:
// EasyHttp.post(lifecycleOwner).api(requestApi).request(listener) or .execute(responseClass).
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {}

    /** A POST whose results reach the listener only while lifecycleOwner is not destroyed. */
    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }
}
