package com.selviro.ysframework.activity

import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.utils.CommandUtils

/**
 * Stops all short-circuited channels and saves each drill. Coroutine body launched from the
 * short-circuit dialog in `initEvent`.
 */
internal suspend fun stopShortCircuitAll(activity: BodyDrillActivity) {
    // Channel bits are summed into one mask so one STOP covers every short-circuited channel, e.g.
    // 1 + 4 = 5.
    var totalChannel = 0
    activity.mShortCircuitSet.forEach {
        totalChannel += it.channelBinary
    }
    BleConnectManager.sendCommand(CommandUtils.bodyStop(totalChannel))
    activity.mShortCircuitSet.forEach {
        // A group that was idle when the alarm came has no drill to save.
        if (!it.isDrilling) return@forEach
        it.drillStop()
        activity.saveDrill(it)
    }
}
