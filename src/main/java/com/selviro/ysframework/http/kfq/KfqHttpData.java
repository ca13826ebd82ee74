/*
 * Common code and message fields of replies from the rehabilitation device service; the code is
 * 200 on success.
 */
package com.selviro.ysframework.http.kfq;

/**
 * 康复器服务（kfqapi / dboapi）返回数据的公共字段
 */
public class KfqHttpData {

    /** 状态码，200 为成功 */
    private int code;
    /** 提示信息 */
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
