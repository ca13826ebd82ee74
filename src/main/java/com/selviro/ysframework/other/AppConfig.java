/*
 * Static getters for fixed app settings: package name, version name and code, build type, and
 * debug, develop and logging switches that all return false. Apart from the host URL, which is
 * read from C.Url.HOST, each getter returns a literal, so callers get the same value for the whole
 * process.
 */
package com.selviro.ysframework.other;

import com.selviro.ysframework.C;

public final class AppConfig {

    /**
     * 包名
     */
    public static String getPackageName() {
        return "com.selviro.ysframework";
    }

    /**
     * 当前应用版本
     */
    public static String getVersionName() {
        return "1.66.4";
    }

    /**
     * 当前应用版本
     */
    public static int getVersionCode() {
        return 234;
    }

    /**
     * 当前应用构建类型
     */
    public static String getBuildType() {
        return "release";
    }

    /**
     * 是否是 Debug 模式
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * 是否是开发模式
     */
    public static boolean isDevelop() {
        return false;
    }

    /**
     * 获取主机地址
     */
    public static String getHostUrl() {
        // Reads C.Url.HOST on each call, so changing that constant changes this result.
        return C.Url.HOST;
    }

    /**
     * 获取 Bugly Id
     */
    public static String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }

    /**
     * 是否启用日志
     */
    public static boolean isLogEnable() {
        return false;
    }
}
