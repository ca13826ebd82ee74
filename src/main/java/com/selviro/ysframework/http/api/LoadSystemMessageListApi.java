/*
 * Requests the system message list. It sends no parameters of its own, and its Bean declares no
 * fields, so parsed items carry no data.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 系统消息列表
 */
public class LoadSystemMessageListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/messageapi/BILoadSystemMessage";
    }

    public static class Bean {
    }
}
