/*
 * Drives a device test screen: button taps send commands, and readings from the event bus are
 * shown and logged. Taps on the inflate buttons store a target pressure in airValue and send an
 * inflate command. The "stressValue" observer shows each pressure reading and appends one
 * timestamped log line once the target is met. Events on the "test" channel with first equal to 0
 * and second from 1 to 5 append the current time.
 */
package com.selviro.ysframework.fragment

import android.view.LayoutInflater
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.selviro.ysframework.R
import com.selviro.ysframework.base.BaseFragment
import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.databinding.FragmentTestBinding
import com.selviro.ysframework.other.BleUtils
import com.selviro.ysframework.other.DialogUtils
import com.selviro.ysframework.utils.CommandUtils
import com.selviro.ysframework.utils.LiveDataBus
import java.text.SimpleDateFormat

class TestFragment : BaseFragment<FragmentTestBinding>() {
    private val mFormat: SimpleDateFormat? = SimpleDateFormat("")

    /**
     * Pending target pressure shared between the inflate clicks and the pressure observer. 0 means
     * no target, which makes the range 1..s empty so no line is logged.
     */
    private var airValue: Int = 0
    private val dateString: String?
        get() = mFormat!!.format(System.currentTimeMillis())

    override fun getViewBinding(layoutInflater: LayoutInflater): FragmentTestBinding? {
        return FragmentTestBinding.inflate(layoutInflater)
    }

    override fun initData() {
        LiveDataBus.with<Pair<Int, Int>>("test").observe(this) { (first, second) ->
            if (first != 0) {
                // Events whose first component is not 0 are ignored, so only first == 0 reaches
                // the when below.
                return@observe
            }
            when (second) {
                1 -> {
                    mBinding!!.testText.text = mBinding!!.testText.text.toString() + "\n" + dateString + ""
                }

                2 -> {
                    mBinding!!.testText.text = mBinding!!.testText.text.toString() + "\n" + dateString + ""
                }

                3 -> {
                    mBinding!!.testText.text = mBinding!!.testText.text.toString() + "\n" + dateString + ""
                }

                4 -> {
                    mBinding!!.testText.text = mBinding!!.testText.text.toString() + "\n" + dateString + ""
                }

                5 -> {
                    mBinding!!.testText.text = mBinding!!.testText.text.toString() + "\n" + dateString + ""
                }
            }
        }

        LiveDataBus.with<Int>("stressValue").observe(this) {
            val s: Int = it
            mBinding!!.testAirValue.text = "" + s + ""
            // Log once the pressure reaches the target set by an inflate button
            if (airValue in 1..s) {
                // The 95 target is recorded as 100, matching the button it came from.
                mBinding!!.testText.text = mBinding!!.testText.text.toString() + "\n" + dateString + "" + if (airValue == 95) 100 else airValue
                airValue = 0
            }
        }
    }

    override fun initEvent() {
        mBinding!!.testInflate50.setOnSingleClickListener {
            airValue = 50
            CommandUtils.inflate(airValue)
        }
        mBinding!!.testInflate100.setOnSingleClickListener {
            airValue = 95
            CommandUtils.inflate(airValue)
        }
        mBinding!!.testAirZero.setOnSingleClickListener {
            sendCommand(byteArrayOf())
        }
        mBinding!!.testCalibrationMode.setOnSingleClickListener {
            sendCommand(byteArrayOf())
        }
        mBinding!!.testCalibration.setOnSingleClickListener {
            sendCommand(byteArrayOf())
        }
        mBinding!!.testAging.setOnSingleClickListener {
            sendCommand(byteArrayOf())
        }
        mBinding!!.testClear.setOnSingleClickListener {
            mBinding!!.testText.text = ""
        }


        mBinding!!.testSave.setOnSingleClickListener {

        }
    }

    /**
     * When no device is connected this shows a tip and drops the command, so the bytes are never
     * queued.
     */
    private fun sendCommand(byteArray: ByteArray) {
        if (!BleUtils.getInstance().isConnected) {
            DialogUtils.showTip(mContext, R.string.please_select_device_connect)
            return
        }
        BleConnectManager.sendCommand(byteArray)
    }
}
