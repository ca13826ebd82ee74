/*
 * Starts a body drill on the selected controls. It sends each control's channel time over BLE one
 * by one, then one start command for their combined channels. It then starts each control's own
 * state and, if enabled, plays a start sound.
 */
package com.selviro.ysframework.activity

import com.selviro.ysframework.R
import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.others.BodyDrillControl
import com.selviro.ysframework.utils.CommandUtils
import com.selviro.ysframework.utils.SoundUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun BodyDrillActivity.startDrillSequence(selectList: List<BodyDrillControl>) {
    selectList.asFlow().onEach {
        // 设置每个通道时间
        delay(200)
        BleConnectManager.sendCommand(CommandUtils.bodyTime(it.channel, it.timeView.current))
    }.collect()

    delay(200)
    var sumChannel: Int = 0
    // Sums the channelBinary values into one channel value, so 1 and 4 give 5; an empty list sends
    // the start command with 0.
    selectList.forEach {
        sumChannel += it.channelBinary
    }
    BleConnectManager.sendCommand(CommandUtils.bodyStart(sumChannel))
    selectList.forEach { it.drillStart() }
    if (isPlaySound) {
        SoundUtils.play(R.raw.cure_start)
    }
}
