/*
 * Read-only view of the logged-in user's profile. Fields have getters but no setters, so values
 * come only from whatever fills the object, and getShowUserNick chooses the name to display.
 */
package com.selviro.ysframework.bean;

import android.text.TextUtils;

/**
 * 登录用户信息（服务器返回，保存在 MMKV 的 C.Spkey.USER_INFO 下）
 */
public class UserInfoBean {

    /** 登录凭证 */
    private String docmenttoken;
    /** 用户档案 id */
    private int docmentidx;
    /** 用户编码 */
    private String useraccode;
    /** 手机号 */
    private String personphone;
    /** 昵称 */
    private String usernick;
    /** 头像地址 */
    private String userimagename;
    /** 年龄 */
    private int personage;

    public String getDocmenttoken() {
        return docmenttoken;
    }

    public int getDocmentidx() {
        return docmentidx;
    }

    public String getUseraccode() {
        return useraccode;
    }

    public String getPersonphone() {
        return personphone;
    }

    public String getUsernick() {
        return usernick;
    }

    public String getUserimagename() {
        return userimagename;
    }

    public int getPersonage() {
        return personage;
    }

    /**
     * 显示的用户名：昵称，没有设置昵称时用手机号
     */
    public String getShowUserNick() {
        // TextUtils.isEmpty treats null and "" alike, so usernick "" with a phone set returns the
        // phone; if both are empty, personphone is returned as it is.
        return TextUtils.isEmpty(usernick) ? personphone : usernick;
    }
}
