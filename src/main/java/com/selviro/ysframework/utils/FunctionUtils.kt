/*
 * Provides helpers for display and for gating an action on a consumable check. floatToCleanString
 * and getPointFloat are pure conversions. useConsumable drives a UI flow on top of NetworkUtils
 * futures: it runs the action, shows an error, or offers to extend the consumable and then retries
 * itself.
 */
package com.selviro.ysframework.utils

import android.content.Intent
import android.graphics.Point
import android.os.SystemClock
import com.hjq.toast.ToastUtils
import com.selviro.ysframework.app.AppActivity
import com.selviro.ysframework.extra.getCode
import com.selviro.ysframework.extra.getMsg
import com.selviro.ysframework.ui.me.activity.ConsumableManageActivity
import kotlin.math.min

object FunctionUtils {
    /**
     * Truncates and never rounds: decimals=2 turns "3.14159" into "3.14". Null or non-numeric input gives
     * "0", and an all-zero fraction drops the point.
     */
    fun floatToCleanString(floatStr: String?, decimals: Int = 1): String {
        if (floatStr == null) return "0"
        val f = floatStr.toFloatOrNull() ?: return "0"
        // Plain digits, never exponent notation ("1.0E-4"), with ".0" where there is no fraction
        val split = f.toBigDecimal().toPlainString().let { if ('.' in it) it else "$it.0" }.split(".")
        return when {
            decimals == 0 -> split[0]
            // A negative decimals value keeps every fraction digit. Leading zeros are counted and
            // added back because toInt drops them: for "1.05", "05" gives 1 zero and 5, so the
            // result is "1.05".
            decimals < 0 -> {
                val zeroCount = split[1].takeWhile { it == '0' }.count()
                if (zeroCount == split[1].length) split[0]
                else "%s.%s%d".format(split[0], "0".repeat(zeroCount), split[1].toInt())
            }

            else -> {
                // The fraction is clamped to its own length, so decimals=3 on "3.1" keeps "1".
                val substring = split[1].substring(0, if (decimals > split[1].length) split[1].length else decimals)
                // For "3.00" with decimals=2, the substring "00" gives 0, so only "3" is returned.
                if (substring.toInt() == 0) split[0] else split[0] + "." + substring
            }
        }
    }

    /**
     * Expands points into one value per x step. Each point fills the gap since the previous x with
     * the lower of its y and the previous y, and the starting values are 0. For (2,5) then (4,3)
     * the result is [0,0,3,3]. A point whose x does not grow adds nothing, because repeat with a
     * count of zero or less does not run.
     */
    fun getPointFloat(pointList: List<Point>): MutableList<Float> {
        val result = arrayListOf<Float>()
        var previousX = 0
        var beforeY = 0
        pointList.forEach {
            repeat(it.x - previousX) { _ -> result.add(min(it.y, beforeY).toFloat()) }
            previousX = it.x
            beforeY = it.y
        }
        return result
    }

    @JvmStatic
    fun useConsumable(activity: AppActivity, pCode: String, run: Runnable) {
        // With the skip flag set, the action runs at once on the caller's thread. Otherwise it
        // runs on the UI thread after the request succeeds.
        if (MMKVTools.isSkipMaterial) run.run()
        else NetworkUtils.useConsumableAsync(pCode).thenAccept {
            activity.runOnUiThread { run.run() }
        }.exceptionally { throwable ->
            activity.runOnUiThread {
                activity.hideDialog()
                // The handler is attached to the thenAccept stage, so the request's exception
                // arrives wrapped, and its cause holds the code and message. Only code 100 offers
                // the update and extend choices.
                if (throwable.cause?.getCode() != 100)
                    DialogUtils.showTipsDialog(activity, throwable.cause?.message)
                        .setOnConfirmListener("确定") { true }
                else DialogUtils.showTipsDialog(activity, throwable.cause?.getMsg())
                    .setOnCancelListener("更新") {
                        activity.startActivity(Intent(activity, ConsumableManageActivity::class.java))
                        true
                    }
                    .setOnConfirmListener("延长使用") {
                        activity.runOnUiThread { activity.showDialog() }
                        // After a successful extension, this waits 1200 ms on the future's
                        // completing thread, not the UI thread. It then repeats the whole check,
                        // so the action runs only once the retried check passes.
                        NetworkUtils.extendConsumableAsync(pCode).thenAccept {
                            SystemClock.sleep(1200)
                            useConsumable(activity, pCode, run)
                        }.exceptionally {
                            activity.runOnUiThread {
                                activity.hideDialog()
                                ToastUtils.show(it.cause?.getMsg())
                            }
                            return@exceptionally null
                        }
                        true
                    }
            }
            // Returning null completes the handled stage normally once the error dialog has been
            // queued.
            return@exceptionally null
        }
    }
}
