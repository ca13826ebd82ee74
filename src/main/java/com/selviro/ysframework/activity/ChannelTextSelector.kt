package com.selviro.ysframework.activity

import com.selviro.ysframework.others.BodyDrillControl

/**
 * Maps a [BodyDrillControl] to its channel text (its channel label) for the short-circuit message in
 * `initEvent`.
 */
internal object ChannelTextSelector : (BodyDrillControl) -> CharSequence {
    override fun invoke(control: BodyDrillControl): CharSequence {
        // Only channelText goes into the message; no other control field is used.
        return control.channelText
    }
}
