package com.selviro.ysframework.ble.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 设备告警：c、d、e 为通道1、2、3的状态（0 正常，1 电极脱落，2 短路）
 */
@Parcelize
data class AlarmBean(val c: Int, val d: Int, val e: Int) : Parcelable
