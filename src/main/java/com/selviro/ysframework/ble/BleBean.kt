/*
 * Wraps a nullable BleDevice: name and mac are read from it on each access and are null without
 * one, while the version fields are set later.
 */
package com.selviro.ysframework.ble

import com.clj.fastble.data.BleDevice

/**
 * 蓝牙设备：扫描到的设备，连接后也是当前连接的设备（MMKVTools.connectedDevice）
 */
class BleBean(val dev: BleDevice?) {

    val name: String?
        get() = dev?.name

    val mac: String?
        get() = dev?.mac

    //硬件版本
    var hardwareVersion: String? = null

    //软件版本
    var softwareVersion: String? = null
}
