package com.selviro.ysframework.activity

import com.i56s.ktlib.utils.ToastUtils
import com.selviro.ysframework.R

/**
 * Shows a toast that stopping the drill failed and should be retried. Error callback from
 * `startDrill`.
 */
internal object DrillStopErrorToast : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The throwable is ignored; the user sees only a generic retry message.
        ToastUtils.showToast(R.string.drill_stop_error_retry)
    }
}
