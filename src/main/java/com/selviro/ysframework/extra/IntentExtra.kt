/*
 * Reads typed Serializable and Parcelable extras across Android versions. On API 34 and above the
 * class-checked platform getters are used. Below that, the deprecated untyped getters are called
 * and castOrNull drops values of the wrong type, so every path returns null on a mismatch instead
 * of throwing.
 */
package com.selviro.ysframework.extra

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * 读取 Serializable 类型的 extra，类型不符时为 null
 */
fun <T : Serializable> Intent.getSerializableEx(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        getSerializableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        clazz.castOrNull(getSerializableExtra(key))
    }
}

/**
 * 读取 Parcelable 类型的参数，类型不符时为 null
 */
fun <T : Parcelable> Bundle.getParcelableEx(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        clazz.castOrNull(getParcelable<Parcelable>(key))
    }
}

/**
 * 读取 intent 中 Parcelable 类型的 extra，类型不符时为 null
 */
fun <T : Parcelable> getParcelableEx(intent: Intent, key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        intent.getParcelableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        clazz.castOrNull(intent.getParcelableExtra<Parcelable>(key))
    }
}

/**
 * isInstance is false for null, so a missing key also gives null; for example, a String stored
 * under the key and read as Integer gives null.
 */
private fun <T> Class<T>.castOrNull(value: Any?): T? = if (isInstance(value)) cast(value) else null
