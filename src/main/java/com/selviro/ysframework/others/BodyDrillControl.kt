/*
 * Runs one body-map drill channel. createDrill sends the time and start commands over BLE, then
 * drillStart locks the inputs and posts a 200 ms tick to the handler. Each tick counts down the
 * time view until the set total has run out, or until stopSaveParam sends the stop command.
 * drillStop then restores the inputs, records the elapsed time, and doneListener receives this
 * control. The isDrilling flag makes repeated start or stop calls do nothing.
 */
package com.selviro.ysframework.others

import android.os.Handler
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.selviro.ysframework.R
import com.selviro.ysframework.bean.ProjectBean
import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.utils.CommandUtils
import com.selviro.ysframework.views.NumericalAdjustmentView
import kotlinx.coroutines.delay

/**
 * Description: 钻穴控制，用于身体图钻穴时，每个通道（CH1~CH3）一个钻穴模块
 */
class BodyDrillControl(
    private val handler: Handler,
    val timeView: NumericalAdjustmentView,
    val strengthView: NumericalAdjustmentView,
    val channel: Int,
    val titleView: TextView,
    private val startView: TextView,
    private val doneListener: ((control: BodyDrillControl) -> Unit)?
) {
    var isSave: Boolean = false //是否已经保存过
    var drillTime = 0 // 已钻穴的时间
        private set
    var drillTotalTime = 0 // 钻穴设置的总时间
        private set
    var isDrilling = false // 是否正在钻穴
        private set
    private var currentTimeCount = 0 // 钻穴时的时间统计
    var startTime = 0L // 钻穴开始时间戳
        private set
    var stopTime = 0L // 钻穴结束时间戳
        private set
    var maxStrength = 0 // 钻穴时，最大的强度

    var project: ProjectBean? = null
        set(value) {
            titleView.text = value?.projectName
            field = value
        }

    /**
     * Bit mask for the start and stop commands: CH3 maps to 4, and any channel outside 1..3 gives
     * 0.
     */
    val channelBinary = when (channel) {
        1 -> 1
        2 -> 2
        3 -> 4
        else -> 0
    }
    val channelText = when (channel) {
        1 -> "CH1"
        2 -> "CH2"
        3 -> "CH3"
        else -> ""
    }

    fun drillStart() {
        if (isDrilling) return
        isDrilling = true
        isSave = false
        currentTimeCount = 0
        startTime = System.currentTimeMillis()
        // The total is read from the time view at start, so it holds whatever value the user set
        // before starting.
        drillTotalTime = timeView.current
        titleView.isEnabled = false
        timeView.isEnabled = false
        strengthView.isEnabled = true
        startView.text = StringUtils.getString(R.string.stop)
        maxStrength = 0

        // 开始钻时，时间，强度
        handler.post(mRun)
    }

    /**
     * 开始照射：发送本通道的时间和开始命令，再开始计时
     */
    suspend fun createDrill() {
        // The 200 ms pauses space the time command, the start command and the local countdown
        // apart.
        delay(200)
        BleConnectManager.sendCommand(CommandUtils.bodyTime(channel, timeView.current))
        delay(200)
        BleConnectManager.sendCommand(CommandUtils.bodyStart(channelBinary))
        drillStart()
    }

    /**
     * 停止照射并保存：发送本通道的停止命令，停止计时，再交给 doneListener 保存记录
     */
    fun stopSaveParam() {
        // 已结束（已保存）的分组不再停止和保存
        if (!isDrilling) return
        BleConnectManager.sendCommand(CommandUtils.bodyStop(channelBinary))
        drillStop()
        doneListener?.invoke(this)
    }

    fun drillStopRun() {
        handler.removeCallbacks(mRun)
    }

    fun drillStop() {
        if (!isDrilling) return
        isDrilling = false
        titleView.isEnabled = true
        timeView.isEnabled = true
        strengthView.isEnabled = false
        startView.text = StringUtils.getString(R.string.drill_btn_start)

        strengthView.current = 0
        // Elapsed time is the total minus what the view still shows: a total of 30 with 12 left
        // gives 18. The view is then reset to the total.
        drillTime = drillTotalTime - timeView.current
        timeView.current = drillTotalTime
        stopTime = System.currentTimeMillis()
        handler.removeCallbacks(mRun)
    }

    // 每200ms计数一次，每5次计数时间减1，计满总时间后停止并回调
    private val mRun = object : Runnable {
        override fun run() {
            currentTimeCount++
            if (currentTimeCount % 5 == 0)
                timeView.current = (timeView.current - 1).coerceAtLeast(0)
            // Five ticks make one time unit, so a total of 30 stops at tick 150. A total of 0
            // stops on the first tick.
            if (currentTimeCount >= drillTotalTime * 5) {
                drillStop()
                doneListener?.invoke(this@BodyDrillControl)
            } else {
                handler.postDelayed(this, 200)
            }
        }
    }

    /**
     * Equality and hashCode use only channel, so two controls on the same channel count as the
     * same key in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BodyDrillControl
        return channel == other.channel
    }

    override fun hashCode(): Int = channel
}
