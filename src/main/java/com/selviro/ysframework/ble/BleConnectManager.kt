/*
 * Singleton that owns the single active BLE connection. connect starts a FastBle connection, and
 * every connection, notify and write result is posted as a message to mHandler; its
 * BleHandlerCallback then updates state and calls the listeners set through the setOn methods.
 * mDevice is the shared state: sendCommand and sendFileBytes write only while it is set and
 * FastBle reports it connected, and it is cleared on failure or disconnect.
 */
package com.selviro.ysframework.ble

import android.bluetooth.BluetoothGatt
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.selviro.ysframework.C
import com.selviro.ysframework.ble.bean.AlarmBean
import com.selviro.ysframework.ble.bean.DeviceVersionBean
import com.selviro.ysframework.data.AlarmData
import com.selviro.ysframework.utils.CommandUtils
import java.util.ArrayDeque

/**
 * 蓝牙连接：连接、打开通知、发送指令，连接状态和设备数据经 BleHandler 回到主线程
 */
object BleConnectManager {

    private const val TAG = "蓝牙连接"

    //当前连接的设备
    private var mDevice: BleDevice? = null

    //是否是主动断开
    private var isActiveDisConnect = false

    //是否停止心跳（OTA 升级时）
    private var isStopSend = false

    //待发送的升级文件数据
    private val mFileQueue = ArrayDeque<ByteArray>()
    /**
     * True while a file chunk is being written; new chunks only queue up until the chain run by
     * writeNextFileBytes empties the queue.
     */
    private var isFileWriting = false

    private var mOnConnectSuccess: ((BleDevice) -> Unit)? = null
    private var mOnNotify: ((ByteArray) -> Unit)? = null
    private var mOnDisConnectSuccess: ((Boolean, BleDevice?) -> Unit)? = null

    /**
     * The callbacks below run only when their messages are posted to this handler, so connection
     * and data results reach the listeners through it rather than straight from FastBle.
     */
    private val mHandler: BleHandler = BleHandler(object : BleHandlerCallback {

        override fun heartBeatRun() {
            // The heartbeat is skipped after stopSend so it does not mix with firmware file
            // writes; connect clears the flag.
            if (!isStopSend) {
                sendCommand(CommandUtils.HEARTBEAT)
            }
        }

        override fun onConnectSuccess() {
            val device = mDevice ?: return
            LogUtils.d(TAG, "连接成功：${device.mac}")
            mOnConnectSuccess?.invoke(device)
            // 读取设备序列号和版本
            CommandUtils.getSerial()
            CommandUtils.getVersion()
        }

        override fun onConnectFail() {
            LogUtils.e(TAG, "连接失败")
            // The device is captured before it is cleared, so the listener still learns which
            // device failed; the failure is reported as a non-active disconnect (false).
            val device = mDevice
            mDevice = null
            mOnDisConnectSuccess?.invoke(false, device)
        }

        override fun onDisconnect() {
            LogUtils.d(TAG, "连接断开，主动断开：$isActiveDisConnect")
            val device = mDevice
            mDevice = null
            // isActiveDisConnect here holds the value FastBle passed to onDisConnected, which
            // overwrites the true set by disConnect.
            mOnDisConnectSuccess?.invoke(isActiveDisConnect, device)
        }

        override fun onWriteFail(bytes: ByteArray) {
            // Each byte prints as two upper-case hex digits, e.g. bytes 2 and -1 print as 0x02,
            // 0xFF.
            LogUtils.e(TAG, "指令发送失败或没有回复：" + bytes.joinToString { String.format("0x%02X", it) })
        }

        override fun onWriteSuccess(bytes: ByteArray, bean: Any?) {
            if (bean is DeviceVersionBean) {
                BleDataDistribution.deviceVersion(bean.hardwareVersion, bean.softwareVersion)
            } else if (bean != null) {
                LogUtils.d(TAG, "设备回复：$bean")
            }
        }

        override fun onDeviceAlarm(bean: AlarmBean) {
            BleDataDistribution.deviceAlarm(AlarmData(bean.c, bean.d, bean.e))
        }

        override fun loadBleService() {
            val device = mDevice ?: return
            BleManager.getInstance().notify(
                device,
                C.Appkey.UUID_BLE_SERVICE,
                C.Appkey.UUID_BLE_NOTIFY,
                object : BleNotifyCallback() {
                    override fun onNotifySuccess() {
                        mHandler.sendEmptyMessage(20)
                    }

                    override fun onNotifyFailure(exception: BleException) {
                        LogUtils.e(TAG, "打开通知失败：" + exception.description)
                        // On notify failure the handler is told and the link is dropped, so a
                        // connection without notifications does not stay open.
                        mHandler.sendEmptyMessage(19)
                        BleManager.getInstance().disconnect(device)
                    }

                    override fun onCharacteristicChanged(data: ByteArray) {
                        // Raw notify data goes to the listener unchanged and also to the handler
                        // under "notify_value" for parsing.
                        mOnNotify?.invoke(data)
                        val bundle = Bundle()
                        bundle.putByteArray("notify_value", data)
                        mHandler.obtainMessage(28, bundle).sendToTarget()
                    }
                })
        }
    })

    fun setOnConnectSuccess(listener: (BleDevice) -> Unit) {
        mOnConnectSuccess = listener
    }

    fun setOnNotify(listener: (ByteArray) -> Unit) {
        mOnNotify = listener
    }

    /**
     * 断开回调：第一个参数为 true 表示主动断开（不提示）
     */
    fun setOnDisConnectSuccess(listener: (Boolean, BleDevice?) -> Unit) {
        mOnDisConnectSuccess = listener
    }

    fun connect(bean: BleBean) {
        // Nothing happens without a BleDevice. Both flags are reset so a new connection starts as
        // non-active with heartbeats enabled.
        val device = bean.dev ?: return
        isActiveDisConnect = false
        isStopSend = false
        BleManager.getInstance().connect(device, object : BleGattCallback() {
            override fun onStartConnect() {
                LogUtils.d(TAG, "开始连接：${device.mac}")
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                // mDevice is set even on failure, so the handler's onConnectFail can pass it to
                // the disconnect listener before clearing it.
                mDevice = bleDevice
                mHandler.sendEmptyMessage(17)
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
                mDevice = bleDevice
                mHandler.sendEmptyMessage(16)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                isActiveDisConnect = isActiveDisConnected
                mHandler.sendEmptyMessage(18)
            }
        })
    }

    fun disConnect() {
        // Does nothing when no device is held; otherwise it marks the disconnect as requested by
        // the app before asking FastBle to drop the link.
        val device = mDevice ?: return
        isActiveDisConnect = true
        BleManager.getInstance().disconnect(device)
    }

    /**
     * 发送指令，没有连接设备时不发送
     */
    fun sendCommand(bytes: ByteArray) {
        val device = mDevice
        // The device must be held here and also reported connected by FastBle; otherwise the
        // command is dropped after a log, with no callback.
        if (device == null || !BleManager.getInstance().isConnected(device.mac)) {
            LogUtils.e(TAG, "设备未连接，指令未发送")
            return
        }
        BleManager.getInstance().write(
            device,
            C.Appkey.UUID_BLE_SERVICE,
            C.Appkey.UUID_BLE_WRITE,
            bytes,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    // FastBle reports progress for each packet when it splits data; only the last
                    // packet (current == total) counts as the whole command written.
                    if (current == total) {
                        mHandler.obtainMessage(23, writeBundle(bytes)).sendToTarget()
                    }
                }

                override fun onWriteFailure(exception: BleException?) {
                    // The sent bytes travel in the bundle under "write_value", so the failure can
                    // name the command.
                    mHandler.obtainMessage(24, writeBundle(bytes)).sendToTarget()
                }
            })
    }

    /**
     * 停止发送心跳（OTA 升级时文件数据独占写通道），重新连接后恢复
     */
    fun stopSend() {
        isStopSend = true
    }

    /**
     * 发送升级文件数据：按顺序一段写完再写下一段，设备未连接时抛出异常
     */
    fun sendFileBytes(bytes: ByteArray) {
        val device = mDevice
        // Throws IllegalStateException when not connected, before anything is queued.
        check(device != null && BleManager.getInstance().isConnected(device.mac)) { "设备未连接" }
        // Chunks are queued in call order, and a write starts only if no chain is running, so two
        // chunks never overlap.
        mFileQueue.add(bytes)
        if (!isFileWriting) {
            writeNextFileBytes(device)
        }
    }

    private fun writeNextFileBytes(device: BleDevice) {
        val bytes = mFileQueue.poll()
        // An empty queue ends the chain and clears the flag, so the next sendFileBytes call starts
        // a new chain.
        isFileWriting = bytes != null
        if (bytes == null) return
        BleManager.getInstance().write(
            device,
            C.Appkey.UUID_BLE_SERVICE,
            C.Appkey.UUID_BLE_WRITE,
            bytes,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    if (current == total) {
                        writeNextFileBytes(device)
                    }
                }

                override fun onWriteFailure(exception: BleException?) {
                    LogUtils.e(TAG, "文件数据发送失败：" + exception?.description)
                    // One failed chunk drops all pending chunks, so later data is never written
                    // after a gap.
                    mFileQueue.clear()
                    isFileWriting = false
                }
            })
    }

    private fun writeBundle(bytes: ByteArray): Bundle {
        val bundle = Bundle()
        bundle.putByteArray("write_value", bytes)
        return bundle
    }
}
