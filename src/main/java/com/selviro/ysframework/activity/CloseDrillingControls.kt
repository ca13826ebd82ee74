/*
 * Stops drilling channels together: one stop command carries the summed channel mask, then after a
 * short wait each drilling control is stopped locally and its drill saved.
 */
package com.selviro.ysframework.activity

import com.selviro.ysframework.R
import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.others.BodyDrillControl
import com.selviro.ysframework.utils.CommandUtils
import com.selviro.ysframework.utils.SoundUtils

import kotlinx.coroutines.delay

/**
 * Plays end sound, stops channels in [channelMask], saves drills. Coroutine body
 * launched from `onBackClick`.
 */
internal suspend fun closeDrillingControls(
    activity: BodyDrillActivity,
    channelMask: Int,
    list: List<BodyDrillControl>
) {
    if (activity.isPlaySound) SoundUtils.play(R.raw.cure_end)
    BleConnectManager.sendCommand(CommandUtils.bodyStop(channelMask))
    delay(200)
    // The drilling filter runs after the 200 ms delay, so it uses each control's isDrilling state
    // at that point.
    activity.closeControlList.addAll(list.filter { it.isDrilling })
    activity.closeControlList.forEach {
        it.drillStop()
        activity.saveDrill(it)
    }
}
