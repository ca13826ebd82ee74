package com.selviro.ysframework.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 打开记录回放所需的参数（报告页"回放"用）
 */
@Parcelize
data class RecordPlaybackParam(
    var projectTypeId: String? = null,
    var drillName: String? = null,
    var recordCode: Long = 0,
    var useTime: Int = 0,
    var planTime: Int = 0,
    // 开始日期 + 时间
    var reportPdssy: String? = null,
) : Parcelable
