/*
 * Binder that lets a bound client drive scanning and connection. Each scanned device is wrapped as
 * a BleDeviceBean and posted on the bus, while connect and disconnect go to BleConnectManager.
 */
package com.selviro.ysframework.ble

import android.os.Binder
import com.selviro.ysframework.C
import com.selviro.ysframework.ble.bean.BleDeviceBean
import com.selviro.ysframework.utils.LiveDataBus

/**
 * 蓝牙服务的操作：扫描到的设备发到 LiveDataBus 的 "deviceScan"
 */
class BleBinder : Binder() {

    fun scanStart() {
        // Replaces any earlier scan listener; results without a BleDevice are skipped.
        BleScanManager.setOnScanningListener {
            it.dev?.let { dev -> LiveDataBus.with<BleDeviceBean>(C.Event.EVENT_DEVICE_SCAN).setValue(BleDeviceBean(dev)) }
        }
        BleScanManager.start()
    }

    fun scanStop() {
        BleScanManager.stop()
    }

    fun connect(device: BleDeviceBean) {
        BleConnectManager.connect(BleBean(device.dev))
    }

    fun disconnect() {
        BleConnectManager.disConnect()
    }
}
