package com.selviro.ysframework.activity

import androidx.lifecycle.lifecycleScope

import com.selviro.ysframework.extra.launchLoading

/**
 * Launches loading to stop all short circuits; returns true. Dialog callback from
 * `initEvent`.
 */
internal class ShortCircuitStopCallback(
    private val activity: BodyDrillActivity
) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.lifecycleScope.launchLoading(false) {
            stopShortCircuitAll(activity)
        }
        // Returns true at once; the stop runs later in lifecycleScope.
        return true
    }
}
