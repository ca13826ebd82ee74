package com.selviro.ysframework.activity

import com.selviro.ysframework.others.BodyDrillControl

/**
 * Calls [BodyDrillActivity.saveDrill] again for the same bean and returns true. Callback
 * from `saveDrill`.
 */
internal class SaveDrillRetry(
    private val activity: BodyDrillActivity,
    private val drillBean: BodyDrillControl
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Reruns the whole save for the same bean; no attempt count is kept.
        activity.saveDrill(drillBean)
        return true
    }
}
