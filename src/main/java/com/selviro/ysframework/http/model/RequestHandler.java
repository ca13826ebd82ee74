/*
 * Converts raw OkHttp responses for EasyHttp and turns low-level network errors into user-readable
 * messages. requestSucceed rejects non-2xx HTTP statuses, returns the raw text for String
 * requests, and otherwise parses JSON. When the JSON is an object with a "code" field other than
 * "200", it throws with the server's code and message before any typed parsing. requestFail maps
 * timeouts and connection errors to string resources and passes every other exception through
 * unchanged.
 */
package com.selviro.ysframework.http.model;

import android.app.Application;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.selviro.ysframework.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.ParseException;

/**
 * 请求处理：解析服务器的 {code, message, data}，code 不是 200 时以服务器的提示失败
 */
public final class RequestHandler implements IRequestHandler {

    /** 请求成功的返回码 */
    private static final String SUCCESS_CODE = "200";

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException(getString(R.string.http_response_error) + "（" + response.code() + "）");
        }
        ResponseBody body = response.body();
        // The body is read once in full here; a missing body becomes an empty string, which then
        // fails JSON parsing for typed requests.
        String text = body == null ? "" : body.string();
        if (String.class.equals(type)) {
            return text;
        }

        JsonElement json;
        try {
            json = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new IOException(getString(R.string.http_data_explain_error), e);
        }
        // Only objects with a code field are treated as envelopes, so bare arrays or objects parse
        // straight into the requested type.
        if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
            JsonObject envelope = json.getAsJsonObject();
            // getAsString lets a numeric 200 and a string "200" both match SUCCESS_CODE.
            String code = envelope.get("code").getAsString();
            if (!SUCCESS_CODE.equals(code)) {
                JsonElement message = envelope.get("message");
                // A missing or JSON-null message is passed as null, not as the text "null".
                throw new ParseException(code, message == null || message.isJsonNull() ? null : message.getAsString());
            }
        }
        try {
            // Parses the already-built tree, so the body is not read a second time.
            return GsonFactory.getSingletonGson().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new IOException(getString(R.string.http_data_explain_error), e);
        }
    }

    @Override
    public Exception requestFail(IRequestApi api, Exception e) {
        // A timeout is reported as slow server time, whatever the network state.
        if (e instanceof SocketTimeoutException) {
            return new IOException(getString(R.string.http_server_out_time), e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            // 网络可用时是服务器的问题
            return new IOException(getString(NetworkUtils.isConnected() ? R.string.http_server_error : R.string.http_network_error), e);
        }
        return e;
    }

    private String getString(@StringRes int id) {
        return mApplication.getString(id);
    }
}
