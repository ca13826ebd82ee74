/*
 * Holds at most one OkHttp WebSocket to the "websocket" path resolved against RequestServer's
 * host. connect does nothing while a socket exists. The listener clears the field on failure or
 * close, and disconnect closes with the normal-closure code 1000 and drops the field at once. All
 * access to mWebSocket goes through synchronized methods, because OkHttp delivers listener
 * callbacks on its own threads.
 */
package com.selviro.ysframework.other;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.ysframework.http.model.RequestServer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 设备连接期间与服务器保持的网络连接（WebSocket，服务器地址同 RequestServer）
 */
public final class SocketUtils {

    private static final SocketUtils INSTANCE = new SocketUtils();

    public static SocketUtils getInstance() {
        return INSTANCE;
    }

    private final OkHttpClient mClient = new OkHttpClient();

    private WebSocket mWebSocket;

    private SocketUtils() {
    }

    /**
     * 连接服务器，已连接时不重复连接
     */
    public synchronized void connect() {
        if (mWebSocket != null) {
            return;
        }
        // Resolution follows URL rules: a host ending in "/api/" gives ".../api/websocket", and
        // one without the trailing slash replaces the last path segment. A host that is not an
        // http or https URL makes HttpUrl.get throw.
        HttpUrl url = HttpUrl.get(new RequestServer().getHost()).resolve("websocket");
        Request request = new Request.Builder().url(url).build();
        mWebSocket = mClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                LogUtils.d("网络连接成功");
            }

            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
                LogUtils.e("网络连接失败：" + t);
                clear(webSocket);
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                clear(webSocket);
            }
        });
    }

    /**
     * 断开服务器连接
     */
    public synchronized void disconnect() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, "disconnect");
            mWebSocket = null;
        }
    }

    /**
     * Only the socket that is current is cleared, so a late callback from an earlier socket cannot
     * drop a newer connection.
     */
    private synchronized void clear(WebSocket webSocket) {
        if (mWebSocket == webSocket) {
            mWebSocket = null;
        }
    }
}
