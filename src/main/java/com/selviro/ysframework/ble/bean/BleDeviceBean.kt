/*
 * Wrapper around a non-null BleDevice whose equality follows the wrapped device; name and mac are
 * read through it.
 */
package com.selviro.ysframework.ble.bean

import com.clj.fastble.data.BleDevice

/**
 * 测试页扫描到的设备
 */
data class BleDeviceBean(val dev: BleDevice) {

    val name: String?
        get() = dev.name

    val mac: String?
        get() = dev.mac
}
