// Stand-in for com.hjq.gson.factory.JsonCallback (hjq GsonFactory), written from the app's
// calls: AppApplication passes a lambda (typeToken, fieldName, jsonToken) to
// GsonFactory.setJsonCallback to report type mismatches to Bugly.
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonCallback {

    /**
     * A JSON value could not be read into a field: typeToken is the class being read, fieldName
     * the field (null when the whole value did not fit), jsonToken the kind of value found.
     */
    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
