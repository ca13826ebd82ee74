package com.selviro.ysframework.activity

import com.selviro.ysframework.dialog.TipsDialog

/**
 * Clears the short-circuit set and resets the dialog reference. Dialog callback from
 * `initEvent`.
 */
internal class ClearShortCircuitCallback(
    private val activity: BodyDrillActivity
) : (TipsDialog) -> Unit {
    override fun invoke(dialog: TipsDialog) {
        activity.mShortCircuitSet.clear()
        // Reset along with the set, so both start empty for the next short circuit.
        activity.mShortCircuitDialog = null
    }
}
