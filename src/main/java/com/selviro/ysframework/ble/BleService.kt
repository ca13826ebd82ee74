/*
 * Bound service that exposes one shared BleBinder; unbinding stops any scan still running.
 */
package com.selviro.ysframework.ble

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * 蓝牙服务（测试页绑定使用），操作由 BleBinder 提供
 */
class BleService : Service() {

    private val mBinder = BleBinder()

    override fun onBind(intent: Intent?): IBinder = mBinder

    override fun onUnbind(intent: Intent?): Boolean {
        // Stops scanning so the scan does not outlive the client.
        mBinder.scanStop()
        return super.onUnbind(intent)
    }
}
