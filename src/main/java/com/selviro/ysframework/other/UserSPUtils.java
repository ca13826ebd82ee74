/*
 * Reads and writes user settings in the default MMKV instance, and builds the device parameter
 * JSON that goes with uploaded training records. The device version is saved as one comma-joined
 * pair and split again in getDeviceParam. saveDeviceVersion must therefore run first, or both
 * version fields come out as NONE.
 */
package com.selviro.ysframework.other;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.selviro.ysframework.C;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户相关设置的读写（MMKV 默认实例）
 */
public final class UserSPUtils {

    /** 设备版本："硬件版本,软件版本" */
    private static final String DEVICE_VERSION = "deviceVersionHaier";

    /**
     * Placeholder written into the device JSON for any value that is missing.
     */
    private static final String NONE = "无";

    /**
     * 读取登录的用户信息
     *
     * @param orEmpty 未登录时 true 返回空的用户信息，false 返回 null
     */
    public static UserInfoBean readUserInfo(boolean orEmpty) {
        UserInfoBean userInfo = LoginUtils.readUserInfo();
        if (userInfo == null && orEmpty) {
            return new UserInfoBean();
        }
        return userInfo;
    }

    /**
     * 是否显示训练浮窗
     */
    public static boolean readIsFloatingWindow() {
        // Defaults to true, so the window shows until the setting is stored as false.
        return MMKV.defaultMMKV().decodeBool(C.Spkey.SHOW_FLOAT_WINDOW, true);
    }

    /**
     * 保存设备版本
     *
     * @param version 硬件版本,软件版本
     */
    public static void saveDeviceVersion(String version) {
        MMKVUtils.INSTANCE.putString(DEVICE_VERSION, version);
    }

    /**
     * 设备参数（JSON，随训练记录上传）：序列号、软件名称、硬件版本、设备型号、软件版本、固件版本
     */
    public static String getDeviceParam() {
        String mac = MMKVUtils.INSTANCE.getString(C.Spkey.AUTO_DEVICE_MAC);
        String deviceType = MMKVUtils.INSTANCE.getString(C.Spkey.DEVICE_TYPE);
        String version = MMKVUtils.INSTANCE.getString(DEVICE_VERSION);
        // An empty stored version gives an empty array, so both version fields fall back to NONE.
        // For example "A" gives pcbversion A and driverversion NONE, while "A,B" fills both.
        String[] versions = TextUtils.isEmpty(version) ? new String[0] : version.split(",");

        // LinkedHashMap keeps the keys in insertion order in the JSON output.
        Map<String, String> param = new LinkedHashMap<>();
        // Colons are stripped, so a MAC such as AA:BB:CC becomes AABBCC.
        param.put("serialno", TextUtils.isEmpty(mac) ? NONE : mac.replace(":", ""));
        param.put("softname", AppUtils.getAppName());
        param.put("pcbversion", versions.length > 0 ? versions[0] : NONE);
        param.put("devicemodel", TextUtils.isEmpty(deviceType) ? "0" : deviceType);
        param.put("softversion", AppConfig.getVersionName());
        param.put("driverversion", versions.length > 1 ? versions[1] : NONE);
        return GsonUtils.toJson(param);
    }
}
