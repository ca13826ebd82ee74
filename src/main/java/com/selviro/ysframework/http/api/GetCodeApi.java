/*
 * Request to the SMS code endpoint; with no fields it adds no parameters of its own.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 发送验证码
 */
public class GetCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/userapi/sendPhoneSms";
    }
}
