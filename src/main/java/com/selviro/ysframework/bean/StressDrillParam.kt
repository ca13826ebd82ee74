package com.selviro.ysframework.bean

import java.io.Serializable

/**
 * 压力训练（评估）界面的参数
 */
class StressDrillParam(
    val title: String?,
    val projectCode: String?,
    val projectKind: String?,
    val typeId: Int
) : Serializable
