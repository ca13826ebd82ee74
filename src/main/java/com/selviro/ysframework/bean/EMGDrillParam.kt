/*
 * Serializable screen arguments for EMG training; only isPlan is fixed at construction, and the
 * rest are set afterwards.
 */
package com.selviro.ysframework.bean

import java.io.Serializable

/**
 * 肌电训练界面的参数
 */
class EMGDrillParam(
    /** 是否按方案训练 */
    val isPlan: Boolean
) : Serializable {
    var title: String? = null
    var projectCode: String? = null
    var projectKind: String? = null
    var typeId: Int = 0
    var drillType: Int = 0
}
