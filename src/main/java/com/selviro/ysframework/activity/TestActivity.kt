/*
 * A test screen that drives the BLE service from buttons. Bind starts and binds BleService, and
 * onServiceConnected stores the returned BleBinder. The search, stop, connect and disconnect
 * buttons act through that binder. Scan results arrive on the LiveDataBus scan event and are kept
 * in device, which the connect button uses. Until the service has connected, or after unbind
 * clears binder, those four buttons do nothing.
 */
package com.selviro.ysframework.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.selviro.ysframework.C
import com.selviro.ysframework.base.BaseActivity
import com.selviro.ysframework.base.BaseViewModel
import com.selviro.ysframework.ble.BleBinder
import com.selviro.ysframework.ble.BleService
import com.selviro.ysframework.ble.bean.BleDeviceBean
import com.selviro.ysframework.databinding.ActivityTestBinding
import com.selviro.ysframework.utils.LiveDataBus
import kotlinx.coroutines.launch

class TestActivity :BaseActivity<ActivityTestBinding,BaseViewModel>(){



    override fun getViewBinding(): ActivityTestBinding  = ActivityTestBinding.inflate(layoutInflater)


    override fun initCreate() {
        // This observer follows the activity's lifecycle. Each scan event overwrites device, so
        // Connect uses the most recently reported device, which is not necessarily the one with
        // the fixed MAC below.
        LiveDataBus.with<BleDeviceBean>(C.Event.EVENT_DEVICE_SCAN).observe(this@TestActivity){

            device = it
            LogUtils.d("扫描到的设备：$device")


            // Stop scanning once the target device has been found
            if (device?.mac == "94:A9:A8:3F:4C:1F") {
                binder?.scanStop()
            }

        }
    }

    private var binder: BleBinder? = null
    private var device:BleDeviceBean? = null

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, iBinder: IBinder?) {
            // The binder is stored only when it is a BleBinder. Otherwise binder stays null and
            // the binder-based buttons stay inert.
            if (iBinder is BleBinder) {
                binder = iBinder
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }

    }

    override fun initEvent() {
        mBinding.testBind.setOnSingleClickListener {


            Intent(mContext, BleService::class.java).also {
                // With BIND_AUTO_CREATE the service is created if it is not running. The binder
                // arrives later, in onServiceConnected, not from this call.
                bindService(it, mConnection, BIND_AUTO_CREATE)
            }
        }

        mBinding.testUnBind.setOnSingleClickListener {
            lifecycleScope.launch {
                // Unbind before Bind, or twice, finds no bound service
                try {
                    unbindService(mConnection)
                } catch (e: IllegalArgumentException) {
                }
                // Clearing binder makes scan and connect no-ops until Bind is pressed again.
                binder = null
            }
        }

        mBinding.testSearch.setOnSingleClickListener {
            binder?.run {
                scanStart()
            }
        }
        mBinding.testSearchStop.setOnSingleClickListener {
            binder?.run {
                scanStop()
            }
        }
        mBinding.testConnect.setOnSingleClickListener {
            // Both a scanned device and a bound service are required; if either is null, the click
            // is silently ignored.
            device?.let {
                binder?.run {
                    connect(it)
                }
            }

        }
        mBinding.testDisConnect.setOnSingleClickListener {
            binder?.run {
                disconnect()
            }
        }

    }

    override fun getViewModel(): Class<BaseViewModel>? = null


    override fun onDestroy() {
        // The service may never have been bound (or already unbound)
        try {
            unbindService(mConnection)
        } catch (e: IllegalArgumentException) {
        }

        super.onDestroy()
    }
}
