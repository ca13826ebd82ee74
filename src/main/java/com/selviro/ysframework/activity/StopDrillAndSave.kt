package com.selviro.ysframework.activity

import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.others.BodyDrillControl
import com.selviro.ysframework.utils.CommandUtils

/**
 * Sends STOP for a channel then persists the drill. Coroutine body of the done listener.
 */
internal suspend fun stopDrillAndSave(control: BodyDrillControl, activity: BodyDrillActivity) {
    // A failed STOP send is only printed, so the drill is still saved below.
    try {
        BleConnectManager.sendCommand(CommandUtils.bodyStop(control.channelBinary))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    activity.saveDrill(control)
}
