package com.selviro.ysframework.ble.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 设备序列号：机器型号和序列号
 */
@Parcelize
data class SerialNoBean(val model: String, val serialNo: String) : Parcelable
