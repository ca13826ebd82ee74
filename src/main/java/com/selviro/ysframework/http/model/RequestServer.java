/*
 * Picks the base URL for HTTP requests, and SocketUtils uses it to build its WebSocket address. A
 * non-empty BuildConfig.SERVER always takes precedence over AppConfig.
 */
package com.selviro.ysframework.http.model;

import android.text.TextUtils;

import com.hjq.http.config.IRequestServer;
import com.selviro.ysframework.BuildConfig;
import com.selviro.ysframework.other.AppConfig;

/**
 * 服务器配置：app.server 设置了（BuildConfig.SERVER）时用它，否则用 AppConfig 的主机地址
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        if (!TextUtils.isEmpty(BuildConfig.SERVER)) {
            return BuildConfig.SERVER;
        }
        return AppConfig.getHostUrl();
    }
}
