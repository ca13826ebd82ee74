/*
 * Parses one device frame into typed values. The command letter selects a branch, and digits at
 * fixed offsets are converted with number or digits. Each result is either pushed straight to
 * BleDataDistribution, the LiveDataBus volume event or EventUtils, or wrapped in a Parcelable bean
 * and posted back to the owning BleHandler as a message. Unknown command letters are ignored.
 */
package com.selviro.ysframework.ble

import android.os.Bundle
import android.os.Parcelable
import com.selviro.ysframework.C
import com.selviro.ysframework.ble.bean.AlarmBean
import com.selviro.ysframework.ble.bean.DeviceVersionBean
import com.selviro.ysframework.ble.bean.SerialNoBean
import com.selviro.ysframework.event.OtaUpdateEvent
import com.selviro.ysframework.other.event.EventUtils
import com.selviro.ysframework.utils.LiveDataBus

/**
 * 设备数据解析：BleHandler 把每一帧（0x02 开头、0x03 结尾）交给 dealData。
 * 帧的第二个字节是命令字母，后面是 ASCII 数字（高位在前）：
 * - 'S''N' 型号字母 7位序列号：序列号（msg 30）
 * - 'V' 3位硬件版本 3位软件版本：版本（msg 31），如 "102" 为 1.0.2
 * - 'B' 电量等级(0-4)
 * - 'I' 通道 2位强度
 * - 'T' 通道 4位剩余时间（秒）
 * - 'M' 通道 4位肌电值
 * - 'P' 3位压力值
 * - 'E' 充电状态（0 未充电，1 充电中，2 已充满）
 * - 'W' 温热类型
 * - 'J' 通道1、2、3的告警状态（msg 29）
 * - 'Y' 音量(0-3) 亮度(1-3)
 * - 'C' OTA 升级状态（0 已进入，7 升级成功，其他为失败）
 * 租赁剩余次数 'Z' 和序列号由 BleUtils 处理
 */
class BleDataDeal(private val handler: BleHandler) {

    fun dealData(bytes: ByteArray) {
        when (bytes[1].toInt().toChar()) {
            //序列号
            'S' -> {
                // A serial frame is exactly 12 bytes: the start byte, 'S', 'N', the model letter,
                // seven digits and the end byte; any other length is ignored.
                if (bytes[2] == 'N'.code.toByte() && bytes.size == 12) {
                    send(30, SerialNoBean((bytes[3].toInt().toChar()).toString(), digits(bytes, 4, 7)))
                }
            }
            //版本
            'V' -> {
                // Hardware digits start at index 2 and software digits at index 5, e.g. digits 102
                // and 215 give "1.0.2" and "2.1.5".
                send(31, DeviceVersionBean(version(bytes, 2), version(bytes, 5)))
            }
            //电量
            'B' -> {
                BleDataDistribution.batteryValue(number(bytes, 2, 1))
            }
            //强度
            'I' -> {
                BleDataDistribution.drillStrength(number(bytes, 2, 1), number(bytes, 3, 2))
            }
            //剩余时间
            'T' -> {
                // The channel is one digit at index 2 and the time is four digits from index 3,
                // e.g. "10125" gives channel 1 and 125 seconds.
                BleDataDistribution.drillTime(number(bytes, 2, 1), number(bytes, 3, 4))
            }
            //肌电
            'M' -> {
                BleDataDistribution.emgValue(number(bytes, 2, 1), number(bytes, 3, 4))
            }
            //压力
            'P' -> {
                BleDataDistribution.stressValue(number(bytes, 2, 3))
            }
            //充电状态
            'E' -> {
                BleDataDistribution.chargingState(number(bytes, 2, 1))
            }
            //温热类型
            'W' -> {
                BleDataDistribution.warmType(number(bytes, 2, 1))
            }
            //告警
            'J' -> {
                send(29, AlarmBean(number(bytes, 2, 1), number(bytes, 3, 1), number(bytes, 4, 1)))
            }
            //音量和亮度
            'Y' -> {
                LiveDataBus.with<Pair<Int, Int>>(C.Event.EVENT_VOLUME)
                    .setValue(Pair(number(bytes, 2, 1), number(bytes, 3, 1)))
            }
            //OTA 升级状态
            'C' -> {
                EventUtils.post(1020, OtaUpdateEvent(1, number(bytes, 2, 1)))
            }
        }
    }

    private fun send(what: Int, bean: Parcelable) {
        val bundle = Bundle()
        bundle.putParcelable("bean", bean)
        // The bean travels in a Bundle under "bean", and what selects how BleHandler treats it.
        handler.obtainMessage(what, bundle).sendToTarget()
    }

    /**
     * count 位 ASCII 数字组成的数，不是数字时抛出异常
     */
    private fun number(bytes: ByteArray, from: Int, count: Int): Int {
        // Leading zeros are dropped, e.g. "0042" becomes 42; at most four digits are read here, so
        // the Int cannot overflow.
        return digits(bytes, from, count).toInt()
    }

    private fun digits(bytes: ByteArray, from: Int, count: Int): String {
        // Reading past the end of a short frame throws IndexOutOfBoundsException, and a non-digit
        // byte makes require throw IllegalArgumentException, so one malformed frame aborts
        // dealData.
        val text = String(bytes, from, count, Charsets.US_ASCII)
        require(text.all { it in '0'..'9' }) { "非数字数据：$text" }
        return text
    }

    /**
     * 3位数字的版本号，"102" 为 "1.0.2"
     */
    private fun version(bytes: ByteArray, from: Int): String {
        return digits(bytes, from, 3).toCharArray().joinToString(".")
    }
}
