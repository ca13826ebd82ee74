/*
 * Error handler that logs a fixed message and discards the throwable.
 */
package com.selviro.ysframework.activity

import com.i56s.ktlib.utils.LogUtils

val StrengthErrorHandler = { e: Throwable ->
    LogUtils.i("强度报错")
}
