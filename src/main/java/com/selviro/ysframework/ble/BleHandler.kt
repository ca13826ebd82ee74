/*
 * Turns BLE event messages, keyed by message code and delivered on the main looper, into calls on
 * a BleHandlerCallback. A connect message resets the frame buffer and starts a heartbeat that
 * repeats every 5000 ms. A connect failure or a disconnect removes every pending callback and
 * message, which stops the heartbeat. After a write, a write that expects a reply object gets a
 * timeout message after C.Constant.WRITE_TIMEOUT_TIME, and other non-heartbeat writes get a
 * release message after 300 ms. Notified bytes are gathered into start/end-delimited frames and
 * passed to BleDataDeal, which is built with this handler; alarm, version and serial messages
 * carry a parcelled bean under the key "bean".
 */
package com.selviro.ysframework.ble

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable

import com.selviro.ysframework.C
import com.selviro.ysframework.ble.bean.AlarmBean
import com.selviro.ysframework.ble.bean.DeviceVersionBean
import com.selviro.ysframework.ble.bean.SerialNoBean
import com.selviro.ysframework.utils.CommandUtils

/**
 * Runs on the main looper, so every buffer change and callback call happens on the UI thread.
 */
class BleHandler(private val callback: BleHandlerCallback) :
    Handler(Looper.getMainLooper()) {

    /**
     * Holds the frame being assembled across notify messages; it is either empty or begins with
     * DATA_START.
     */
    private val mDataBuffer: MutableList<Byte> = mutableListOf()

    /**
     * Calls heartBeatRun and reposts itself every 5000 ms; in this class only
     * removeCallbacksAndMessages(null) stops it.
     */
    private val mHeartBeatRun = object : Runnable {
        override fun run() {
            callback.heartBeatRun()
            postDelayed(this, 5000L)
        }
    }

    private val mDataDeal: BleDataDeal = BleDataDeal(this)

    override fun handleMessage(msg: Message) {
        when (msg.what) {

            // connected
            20 -> {
                mDataBuffer.clear()
                callback.onConnectSuccess()
                post(mHeartBeatRun)
            }

            // connection failed
            17, 19, 21, 22 -> {
                // Drops the heartbeat and any pending timeout or release messages, so none of them
                // fire after the link is gone.
                removeCallbacksAndMessages(null)
                callback.onConnectFail()
            }

            // disconnected
            18 -> {
                removeCallbacksAndMessages(null)
                callback.onDisconnect()
            }

            // write failed or timed out
            24, 26 -> {
                // A message with no Bundle, or with no written bytes, is ignored without any
                // callback.
                val bundle = msg.obj as? Bundle ?: return
                val byteArray = bundle.getByteArray("write_value") ?: return
                callback.onWriteFail(byteArray)
            }

            // write released without a reply object
            27 -> {
                val bundle = msg.obj as? Bundle ?: return
                val byteArray = bundle.getByteArray("write_value") ?: return
                callback.onWriteSuccess(byteArray, null)
            }

            // written; schedule the timeout or the release
            23 -> {
                val bundle = msg.obj as? Bundle ?: return

                val byteArray = bundle.getByteArray("write_value") ?: return

                // The follow-up message reuses the same Bundle, so the timeout or release branch
                // sees the original written bytes.
                val message: Message = obtainMessage()
                message.obj = bundle

                // A heartbeat write schedules nothing, so it never leads to a success or failure
                // callback.
                if (CommandUtils.isHeartbeat(byteArray)) {
                } else if (CommandUtils.isReturnObject(byteArray)) {
                    message.what = 26
                    // If this timeout message (26) is delivered, it is reported as onWriteFail
                    // with the written bytes.
                    sendMessageDelayed(message, C.Constant.WRITE_TIMEOUT_TIME)
                } else {
                    message.what = 27
                    sendMessageDelayed(message, 300L)
                }
            }

            // notified data; frames start with 0x02 and end with 0x03
            28 -> {

                val bundle = msg.obj as? Bundle ?: return

                val byteArray = bundle.getByteArray("notify_value") ?: return

                // Example: chunks [0x02, a] then [b, 0x03] build one frame [0x02, a, b, 0x03].
                // Bytes before any start byte are skipped, and a new start byte throws away an
                // unfinished frame.
                for (byte in byteArray) {
                    if (byte == C.Constant.DATA_START) {
                        mDataBuffer.clear()
                        mDataBuffer.add(byte)
                    } else {
                        if (mDataBuffer.firstOrNull() != C.Constant.DATA_START) {
                            continue
                        }

                        mDataBuffer.add(byte)

                        if (byte == C.Constant.DATA_END) {
                            try {
                                // toByteArray hands over a copy, so clearing the buffer afterwards
                                // leaves the parsed frame intact.
                                mDataDeal.dealData(mDataBuffer.toByteArray())
                                mDataBuffer.clear()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

            // device alarm
            29 -> {
                messageCastBean(msg, AlarmBean::class.java)?.let { callback.onDeviceAlarm(it) }
            }

            // device version
            31 -> {
                writeSuccessCallback(msg, CommandUtils.DEVICE_VERSION, DeviceVersionBean::class.java)
            }

            // device serial number
            30 -> {
                writeSuccessCallback(msg, CommandUtils.DEVICE_SERIAL, SerialNoBean::class.java)
            }

            // load the BLE service
            16 -> {
                callback.loadBleService()
            }
        }

    }


    /**
     * Reads the Parcelable stored under "bean". From API 33 it uses the type-checked overload, and
     * on earlier versions an unchecked cast. Returns null when obj is not a Bundle.
     */
    private fun <T> messageCastBean(msg: Message, clazz: Class<T>): T? {
        val bundle = msg.obj as? Bundle ?: return null
        return if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("bean", clazz)
        } else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            bundle.getParcelable<Parcelable>("bean") as T?
        }
    }

    /**
     * Reports success with the fixed command bytes as the written value, and only when a bean was
     * decoded.
     */
    private fun <T> writeSuccessCallback(msg: Message, byteArray: ByteArray, clazz: Class<T>) {
        messageCastBean(msg, clazz)?.also { callback.onWriteSuccess(byteArray, it) }
    }

}
