package com.selviro.ysframework.ble.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 设备版本：硬件版本和软件版本
 */
@Parcelize
data class DeviceVersionBean(val hardwareVersion: String, val softwareVersion: String) : Parcelable
