/*
 * Stops the drill on the given controls with one BLE stop command for their summed channelBinary
 * values, plays an end sound if enabled, then stops and saves each control in list order.
 */
package com.selviro.ysframework.activity

import com.selviro.ysframework.R
import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.others.BodyDrillControl
import com.selviro.ysframework.utils.CommandUtils
import com.selviro.ysframework.utils.SoundUtils

suspend fun BodyDrillActivity.stopDrill(list: List<BodyDrillControl>,) {
    var sumChannel: Int = 0
    list.forEach {
        sumChannel += it.channelBinary
    }
    BleConnectManager.sendCommand(CommandUtils.bodyStop(sumChannel))

    if (isPlaySound) {
        SoundUtils.play(R.raw.cure_end)
    }

    list.forEach {
        it.drillStop()
        saveDrill(it)
    }
}
