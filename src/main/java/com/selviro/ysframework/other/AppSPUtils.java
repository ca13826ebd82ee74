/*
 * Reads and writes app settings in the default MMKV instance, with both flags returning false
 * until first saved. Guide keys come from the caller and share the same store, so they must not
 * equal C.Spkey.AGREE_PRIVACY.
 */
package com.selviro.ysframework.other;

import com.selviro.ysframework.C;
import com.tencent.mmkv.MMKV;

/**
 * 应用设置的读写（MMKV 默认实例）
 */
public final class AppSPUtils {

    /**
     * 是否同意了隐私政策
     */
    public static boolean readIsAgreePrivacy() {
        return MMKV.defaultMMKV().decodeBool(C.Spkey.AGREE_PRIVACY, false);
    }

    public static void saveIsAgreePrivacy(boolean agree) {
        MMKV.defaultMMKV().encode(C.Spkey.AGREE_PRIVACY, agree);
    }

    /**
     * 引导是否已经显示过
     *
     * @param key 引导的 key
     */
    public static boolean readGuideShow(String key) {
        // An unseen key reads as false, meaning the guide still has to be shown.
        return MMKV.defaultMMKV().decodeBool(key, false);
    }

    public static void saveGuideShow(String key, boolean show) {
        MMKV.defaultMMKV().encode(key, show);
    }
}
