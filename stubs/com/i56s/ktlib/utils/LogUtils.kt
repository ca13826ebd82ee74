// Stand-in for the i56s ktlib library (com.i56s.ktlib.utils.LogUtils), written from the app's calls: logging over android.util.Log.
package com.i56s.ktlib.utils

import android.util.Log

object LogUtils {

    enum class Level { VERBOSE, DEBUG, INFO, WARN, ERROR }

    private const val TAG = "I56sLib"

    /** Messages below this level are not printed; I56sLib.init sets it. */
    @JvmStatic
    var level: Level = Level.DEBUG

    @JvmStatic
    fun d(msg: String) {
        if (level <= Level.DEBUG) Log.d(TAG, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        if (level <= Level.INFO) Log.i(TAG, msg)
    }

    @JvmStatic
    fun w(msg: String) {
        if (level <= Level.WARN) Log.w(TAG, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(msg: String, tr: Throwable? = null) {
        if (level <= Level.ERROR) Log.e(TAG, msg, tr)
    }
}
