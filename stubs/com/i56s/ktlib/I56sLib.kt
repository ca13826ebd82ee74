// Stand-in for the i56s ktlib library (com.i56s.ktlib), written from the app's calls: its entry point.
package com.i56s.ktlib

import android.annotation.SuppressLint
import android.app.Application
import com.i56s.ktlib.utils.LogUtils

object I56sLib {

    /** The application given to init; ToastUtils shows its toasts with it. */
    lateinit var application: Application
        private set

    /** The debug flag given to init. */
    var isDebug: Boolean = false
        private set

    /** Called once from Application.onCreate: LogUtils prints from logLevel up. */
    fun init(application: Application, isDebug: Boolean, logLevel: LogUtils.Level) {
        this.application = application
        this.isDebug = isDebug
        LogUtils.level = logLevel
    }

    /** The system status bar's height in px (0 if the system does not say). */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(): Int {
        val resources = application.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
