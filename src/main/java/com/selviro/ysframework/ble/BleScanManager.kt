/*
 * Singleton wrapper around the FastBle scan. start launches a scan and hands each device found to
 * the single registered listener as a BleBean, and stop cancels the scan.
 */
package com.selviro.ysframework.ble

import com.blankj.utilcode.util.LogUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice

/**
 * 蓝牙扫描：按 AppApplication 设置的扫描规则搜索设备，每搜到一个设备回调一次
 */
object BleScanManager {

    /**
     * Only one listener is kept: setting another replaces it, and with none set, devices found are
     * dropped.
     */
    private var mOnScanning: ((BleBean) -> Unit)? = null

    fun setOnScanningListener(listener: (BleBean) -> Unit) {
        mOnScanning = listener
    }

    fun start() {
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                LogUtils.d("开始搜索：$success")
            }

            override fun onScanning(bleDevice: BleDevice) {
                mOnScanning?.invoke(BleBean(bleDevice))
            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
                LogUtils.d("搜索结束：${scanResultList.size}")
            }
        })
    }

    fun stop() {
        BleManager.getInstance().cancelScan()
    }
}
