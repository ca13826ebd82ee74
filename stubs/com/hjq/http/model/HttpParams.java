// Stand-in for com.hjq.http.model.HttpParams (EasyHttp), written from the app's calls: the
// parameters of one request, in the order they were put.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        mParams.put(key, value);
    }

    public Object get(String key) {
        return mParams.get(key);
    }

    public void remove(String key) {
        mParams.remove(key);
    }

    /** The live map: changes to it are sent. */
    public Map<String, Object> getParams() {
        return mParams;
    }
}
