package com.selviro.ysframework.activity

import androidx.lifecycle.lifecycleScope

import com.selviro.ysframework.extra.launchLoading
import com.selviro.ysframework.others.BodyDrillControl

/**
 * Back handling from `onBackClick`: if no channels are drilling, finishes; otherwise stops
 * the drilling channels with loading. Always returns true.
 */
internal class BackClickCallback(
    private val list: List<BodyDrillControl>,
    private val activity: BodyDrillActivity
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Bit mask of drilling channels, e.g. channels 1 and 2 give 1 + 2 = 3.
        var channelMask = 0
        val drillList = list.filter { it.isDrilling }
        drillList.forEach {
            channelMask += it.channelBinary
        }
        // Zero means no channel is drilling, so the activity finishes without sending STOP.
        if (channelMask == 0) {
            activity.finish()
        } else {
            activity.lifecycleScope.launchLoading {
                closeDrillingControls(activity, channelMask, list)
            }
        }
        return true
    }
}
