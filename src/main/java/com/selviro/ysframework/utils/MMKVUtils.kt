/*
 * Reads, writes and removes string values under a key in the default MMKV instance. The instance
 * is fetched anew on every call, so MMKV must be initialised before any of these run.
 */
package com.selviro.ysframework.utils

import com.tencent.mmkv.MMKV

/**
 * MMKV 存取（默认实例；MMKV.initialize 在 AppApplication 中调用）
 */
object MMKVUtils {

    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key)

    fun putString(key: String, value: String?) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun removeValueForKey(key: String) {
        MMKV.defaultMMKV().removeValueForKey(key)
    }
}
