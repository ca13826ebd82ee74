/*
 * Holds one training session's summary values for Parcelable transfer, with Gson reading JSON keys
 * such as "qty" or "strength" into these properties.
 */
package com.selviro.ysframework.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Most readings are nullable strings, so callers must parse them; modeId defaults to 0 and result,
 * having no SerializedName, maps to JSON key "result".
 */
@Parcelize
data class RecordDrillBean(
    @SerializedName("qty")
    var count: String? = null,//训练次数
    @SerializedName("strength")
    var maxStrength: String? = null,//最大强度
    @SerializedName("muscle1")
    var maxMuscle1: String? = null,//通道1最大值
    @SerializedName("muscle2")
    var maxMuscle2: String? = null,//通道2最大值
    @SerializedName("rpressure")
    var maxRest: String? = null,//腹压最大值

    @SerializedName("amthreshold")
    var amThreshold: String? = null,//成功训练次数阈值
    @SerializedName("thresholdcnt")
    var aboveThresholdCount: String? = null,//超过阈值的有效训练次数
    @SerializedName("amuscle")
    var maxAmThreshold: String? = null,//最大训练强度阈值
    @SerializedName("pfmuscle")
    var maxPelvicThreshold: String? = null,//最大盆底肌强度（妇科）
    @SerializedName("restingpressure")
    var restPressure: String? = null,//安静腹压

    @SerializedName("modeid")
    var modeId: Int = 0,//训练模式
    var result: String? = null

) : Parcelable
