/*
 * Request to the content detection endpoint; it declares no fields, so it adds no parameters of
 * its own.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 敏感词检测
 */
public class CheckTextApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/userapi/ACDetectionContent";
    }
}
