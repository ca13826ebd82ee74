/*
 * Spreads decoded device readings to listeners, mostly as numeric event codes through EventUtils
 * and for some readings also through LiveDataBus channels. deviceVersion additionally writes the
 * versions into the connected device held by MMKVTools and saves them with UserSPUtils.
 */
package com.selviro.ysframework.ble

import com.blankj.utilcode.util.LogUtils
import com.selviro.ysframework.C
import com.selviro.ysframework.bean.ReportBean
import com.selviro.ysframework.data.AlarmData
import com.selviro.ysframework.other.UserSPUtils
import com.selviro.ysframework.other.event.EventUtils
import com.selviro.ysframework.utils.LiveDataBus
import com.selviro.ysframework.utils.MMKVTools

/**
 * 数据处理
 */
object BleDataDistribution {

    /**
     * Log tag shared by every LogUtils call in this object.
     */
    private const val TAG="数据处理"

    //版本
    fun deviceVersion(hardwareVersion: String, softwareVersion: String) {
        // Updates the device only when one is connected; the versions are still published and
        // saved otherwise.
        MMKVTools.connectedDevice.value?.let {
            it.hardwareVersion = hardwareVersion
            it.softwareVersion = softwareVersion
        }

        LogUtils.i(TAG, "设备硬件版本：$hardwareVersion，软件版本：$softwareVersion")

        LiveDataBus.with<Pair<String, String>>(C.Event.EVENT_VERSION).setValue(Pair(hardwareVersion, softwareVersion));
        // 存起来
        var version = "$hardwareVersion,$softwareVersion"
        // Saved as one comma-joined string, e.g. "1.2,3.4", so readers must split on the comma.
        UserSPUtils.saveDeviceVersion(version)

        EventUtils.post(1011, version)
    }

    //电量
    fun batteryValue(value: Int) {
        EventUtils.post(1012, value)
    }

    //训练强度
    fun drillStrength(channel: Int, strength: Int) {
        LogUtils.d(TAG,"通道：$channel","强度：$strength")
        // Event 2001 carries only the strength; the channel reaches listeners only through the
        // LiveDataBus pair below.
        EventUtils.post(2001, strength)

        LiveDataBus.with<Pair<Int, Int>>(C.Event.EVENT_STRENGTH)?.setValue(Pair(channel, strength));
    }

    //训练剩余时间
    fun drillTime(channel: Int, time: Int) {
        LogUtils.i(TAG,"通道：$channel","剩余时间：$time")
        // Event 2014 has no payload; the remaining time is only logged.
        EventUtils.post(2014)

    }

    //肌电实时值
    fun emgValue(channel: Int, value: Int) {
        // Channels 0, 1 and 2 post events 2004, 2008 and 2009. Any other channel posts nothing.
        when (channel) {
            //通道1
            0 -> {
                EventUtils.post(2004, value)
            }

            //通道2
            1 -> {
                EventUtils.post(2008, value)
            }

            2 -> {
                EventUtils.post(2009, value)
            }
        }
    }

    //压力值
    fun stressValue(value: Int) {
        LiveDataBus.with<Int>("stressValue")?.postValue(value);
        // Uses code 2004, the same code emgValue posts for channel 0, so a 2004 subscriber
        // receives both kinds of value.
        EventUtils.post(2004, value)
    }

    //充电状态
    fun chargingState(state: Int) {
        EventUtils.post(2016, state)
    }

    //温热类型
    fun warmType(type: Int) {
        LogUtils.e(TAG,"温热类型 = $type")
        EventUtils.post(2012, type)
    }

    //肌电报告
    fun emgReport(bean: ReportBean) {
        EventUtils.post(2010, bean)
    }

    //设备告警
    fun deviceAlarm(data: AlarmData) {
        LogUtils.i(TAG,"报警信息",data)
        // Alarms reach listeners twice, as event 2002 and on the alarm LiveDataBus channel.
        EventUtils.post(2002, data)
        LiveDataBus.with<AlarmData>(C.Event.EVENT_ALARM).postValue(data)
    }
}
