/*
 * Generic wrapper for the {code, message, data} envelope that RequestHandler hands to Gson for
 * typed replies.
 */
package com.selviro.ysframework.http.model;

/**
 * 统一接口数据结构 {code, message, data}
 */
public class HttpData<T> {

    /** 返回码，200 为成功 */
    private int code;
    /** 提示语 */
    private String message;
    /** 数据 */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * 是否请求成功
     */
    public boolean isRequestSucceed() {
        // Compares the numeric code, while RequestHandler compares the same field as the string
        // "200".
        return code == 200;
    }
}
