// Stand-in for com.hjq.http.model.HttpHeaders (EasyHttp), written from the app's calls: the
// headers added to one request.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
