/*
 * Request to the save-person endpoint; it has no fields, so it adds no parameters of its own.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 注册（验证码、注册、修改用户信息）
 */
public class RegisterApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/userapi/ACSavePerson";
    }
}
