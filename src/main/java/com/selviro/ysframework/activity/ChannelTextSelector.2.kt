package com.selviro.ysframework.activity

import com.selviro.ysframework.others.BodyDrillControl

/**
 * Maps a control to its channel label.
 */
val ChannelTextSelector = { con: BodyDrillControl ->
    con.channelText
}
