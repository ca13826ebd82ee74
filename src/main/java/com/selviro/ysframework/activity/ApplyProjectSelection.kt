package com.selviro.ysframework.activity

import com.selviro.ysframework.others.BodyDrillControl

/**
 * Applies the chosen project to the channel control and writes its parameters. Coroutine
 * body launched from `showTitleSelectedDialog`.
 */
internal suspend fun applyProjectSelection(
    activity: BodyDrillActivity,
    selectPosition: Int,
    control: BodyDrillControl
) {
    val projectBean = activity.mProjectList.get(selectPosition)
    control.project = projectBean
    // Parameters are written after setProject so they match the new project; the title updates
    // last.
    activity.writeParam(control)
    control.titleView.text = projectBean.projectName
}
