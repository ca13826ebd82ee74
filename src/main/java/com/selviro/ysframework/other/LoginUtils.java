/*
 * Stores the signed-in user as a JSON string in MMKV and reads it back with Gson. An empty or
 * missing string counts as signed out, which is what KfqHttpUtils.login checks before any request.
 * Saving also updates MMKVTools' user ID from the same object, so userInfo must not be null.
 */
package com.selviro.ysframework.other;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.selviro.ysframework.C;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.utils.MMKVTools;
import com.selviro.ysframework.utils.MMKVUtils;

/**
 * 登录用户信息的读写（MMKV，键 C.Spkey.USER_INFO）
 */
public final class LoginUtils {

    /**
     * 读取登录的用户信息，未登录时为 null
     */
    public static UserInfoBean readUserInfo() {
        String json = MMKVUtils.INSTANCE.getString(C.Spkey.USER_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parses again on every call, so each caller gets its own object.
        return GsonUtils.fromJson(json, UserInfoBean.class);
    }

    /**
     * 保存登录的用户信息（登录成功后调用）
     */
    public static void saveUserInfo(UserInfoBean userInfo) {
        MMKVUtils.INSTANCE.putString(C.Spkey.USER_INFO, GsonUtils.toJson(userInfo));
        // a drill record is saved under MMKVTools.userId: the signed-in user's
        MMKVTools.INSTANCE.setUserId(userInfo.getDocmentidx());
    }
}
