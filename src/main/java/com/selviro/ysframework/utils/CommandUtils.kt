/*
 * Builds the byte frames sent to and recognised from the BLE device. The non-empty frames are
 * wrapped in 0x02 ... 0x03, and numbers are written as ASCII decimal digits by adding 48 (the code
 * of '0') to each digit. Methods returning Unit send their frame at once through sendCommand to
 * BleConnectManager, while methods returning a ByteArray leave sending to the caller. mChannel is
 * shared state: switchProject, switchProjectF and switchModeProject store the channel, and time()
 * later writes that stored channel into its frame, so a channel must be set first for time() to
 * target it. The constant frames also serve to recognise replies in isHeartbeat, isReturnObject
 * and DataUtils.bytesToCommandType.
 */
package com.selviro.ysframework.utils

import com.selviro.ysframework.ble.BleConnectManager
import java.util.Arrays

/**
 * 命令操作
 */
object CommandUtils {

    /**
     * Channel read only by time(). It starts at 4 and is overwritten by every project or mode
     * switch that takes a channel.
     */
    private var mChannel = 4

    /**
     * Matched whole-array in isHeartbeat, so the length and every byte must agree.
     */
    val HEARTBEAT = byteArrayOf(0x02, 0x48, 0x03)

    val BLE_CONNECT = byteArrayOf()
    val BLE_DISCONNECT = byteArrayOf()

    /**
     * Used both as the request sent by getSerial and as the pattern for recognising its reply in
     * isReturnObject and DataUtils, so editing it changes both.
     */
    val DEVICE_SERIAL = byteArrayOf(0x02, 0x53, 0x4E, 0x03)

    val DEVICE_VERSION = byteArrayOf(0x02, 0x56, 0x03)

    val LEASE_REMAINING = byteArrayOf(0x02, 0x5A, 0x03)

    private val LEASE_RESTORE = byteArrayOf()

    val VOLUME_READ = byteArrayOf(0x02, 0x59, 0x30, 0x03)

    val VOLUME_ADD = byteArrayOf(0x02, 0x59, 0x31, 0x03)

    val VOLUME_DEC = byteArrayOf(0x02, 0x59, 0x32, 0x03)

    val STRESS_REPORT = byteArrayOf()

    val EMG_REPORT = byteArrayOf()

    val EMG_POWER_ON = byteArrayOf()

    val EMG_POWER_OFF = byteArrayOf()

    fun getSerial() {
        sendCommand(DEVICE_SERIAL)
    }

    fun getVersion() {
        sendCommand(DEVICE_VERSION)
    }

    fun getLeaseRemaining() {
        sendCommand(LEASE_REMAINING)
    }

    /**
     * Maps typeId to a function digit: 2001 gives '1', 2101 gives '2', 2201 and 2301 give '3', and
     * any other value gives '0'. For example, 2101 gives 02 41 35 32 03, and that identical frame
     * is then sent three times in a row.
     */
    fun switchMode(typeId: Int) {
        val function = when (typeId) {
            2001 -> '1'
            2101 -> '2'
            2201, 2301 -> '3'
            else -> '0'
        }
        val bytes = byteArrayOf(0x02, 0x41, 0x35, function.toByte(), 0x03)
        sendCommand(bytes)
        sendCommand(bytes)
        sendCommand(bytes)
    }

    /**
     * typeIds in the listed groups become a four-byte frame with one function digit. Any other
     * typeId falls through to switchProjectF and uses channel, waveMode and preset instead.
     * mChannel is stored before either path, so the channel also reaches later time() calls.
     */
    fun switchProject(typeId: Int, channel: Int = 4, waveMode: Int = 0, preset: Int = 0) {
        mChannel = channel
        val bytes: ByteArray
        val function: Int
        when (typeId) {
            11, 1101, 1102 -> {
                function = '5'.code
            }
            1001 -> {
                function = '1'.code
            }
            3101, 3105, 3106, 3107, 3108, 3109 -> {
                function = '0'.code
            }
            3401, 301, 302, 303, 304, 305, 306 -> {
                function = '3'.code
            }
            3301, 3302 -> {
                function = '4'.code
            }
            201, 202, 203, 204, 205, 3201, 3202, 3203, 3204 -> {
                function = '2'.code
            }
            else -> {
                // 其他项目：按通道、波形和预设发送
                bytes = switchProjectF(channel, waveMode, preset, typeId)
                sendCommand(bytes)
                return
            }
        }
        // For example, typeId 1001 sends 02 51 31 03.
        bytes = byteArrayOf(0x02, 0x51, function.toByte(), 0x03)
        sendCommand(bytes)
    }

    /**
     * 其他项目：按通道、波形和预设切换（F帧，typeId 不在帧内）
     */
    fun switchProjectF(channel: Int, waveMode: Int, preset: Int, typeId: Int): ByteArray {
        // Channel and waveMode each take one digit byte, so they must be 0 to 9; a channel of 10
        // would give byte 58. Preset keeps its last two digits, tens then ones. typeId is accepted
        // but not written into the frame. For example, channel 2, waveMode 1 and preset 7 give 02
        // 46 32 31 30 37 03.
        mChannel = channel
        return byteArrayOf(
            0x02,
            0x46,
            channel.plus(48).toByte(),
            waveMode.plus(48).toByte(),
            preset
                .div(10)
                .rem(10)
                .plus(48)
                .toByte(),
            preset
                .rem(10)
                .plus(48)
                .toByte(),
            0x03
        )
    }

    /**
     * Sends whole minutes, not seconds: second / 60 is written as two digits, and leftover seconds
     * are dropped. For example, 125 gives 2 minutes, which is sent as '0','2'. The tens digit has
     * no rem(10), so the input must stay below 6000. The channel comes from mChannel, not from a
     * parameter.
     */
    fun time(second: Int) {
        sendCommand(byteArrayOf(
            0x02,
            0x44,
            mChannel
                .plus(48)
                .toByte(),
            second
                .div(60)
                .div(10)
                .plus(48)
                .toByte(),
            second
                .div(60)
                .rem(10)
                .plus(48)
                .toByte(),
            0x03
        ))
    }

    fun strength(isAdd: Boolean) {
        sendCommand(byteArrayOf())
    }

    /**
     * typeId 11 gives 50 ('2'), 1101 gives 48 ('0') and 1102 gives 49 ('1'). Every other typeId
     * still sends a frame, with a 0 byte in the function slot.
     */
    fun assessStart(typeId: Int) {
        val function =
            when (typeId) {
                11 -> {
                    50
                }
                1101 -> {
                    48
                }
                1102 -> {
                    49
                }
                else -> {
                    0
                }
            }
        sendCommand(byteArrayOf(0x02, 0x4F, function.toByte(), 0x03))
    }

    /**
     * Writes the value's last three decimal digits as hundreds, tens and ones. For example, 1234
     * gives '2','3','4'. Negative values produce bytes below '0'.
     */
    fun inflate(value: Int) {
        sendCommand(byteArrayOf(
            0x02,
            0x47,
            value
                .div(100)
                .rem(10)
                .plus(48)
                .toByte(),
            value
                .rem(100)
                .div(10)
                .plus(48)
                .toByte(),
            value
                .rem(10)
                .plus(48)
                .toByte(),
            0x03
        ))
    }

    /**
     * Uses the same three-digit encoding as inflate, with a fixed 0x31 byte placed before the
     * digits.
     */
    fun inflateReport(value: Int) {
        sendCommand(byteArrayOf(
            0x02,
            0x50,
            0x31,
            value
                .div(100)
                .rem(10)
                .plus(48)
                .toByte(),
            value
                .rem(100)
                .div(10)
                .plus(48)
                .toByte(),
            value
                .rem(10)
                .plus(48)
                .toByte(),
            0x03
        ))
    }

    /**
     * The mapping is inverted: isOpen true sends 0x30 and false sends 0x31.
     */
    fun gasCheckSwitch(isOpen: Boolean) {
        sendCommand(byteArrayOf(0x02, 0x41, 0x30, if (isOpen) 0x30 else 0x31, 0x03))
    }

    fun drill(isStart: Boolean) {
        sendCommand(byteArrayOf())
    }

    fun drillStageStop() {
        sendCommand(byteArrayOf())
    }

    /**
     * Builds the frame without sending it. The layout depends on the stored device type: the two
     * type strings in the first branch get an 18-byte frame, and every other type gets a 16-byte
     * frame with shorter fields.
     */
    fun customParam(
        onTime: Int,
        freq: Int,
        offTime: Int,
        pulseWidth: Int,
        upTime: Float
    ): ByteArray {
        return when (MMKVTools.getDeviceType()) {
            "`", "" -> {
                val bytes = ByteArray(18)
                bytes[0] = 0x02
                bytes[1] = 0x53
                bytes[2] = '0'.code.toByte()
                bytes[3] = '3'.code.toByte()
                // The freq hundreds digit has no rem(10), so freq must stay below 1000 for this
                // byte to be a digit.
                bytes[4] = freq.div(100).plus(48).toByte()
                bytes[5] = freq.rem(100).div(10).plus(48).toByte()
                bytes[6] = freq.rem(10).plus(48).toByte()
                // pulseWidth is written as thousands, hundreds and tens, and its ones digit is
                // dropped. For example, 250 gives '0','2','5'.
                bytes[7] = pulseWidth.div(1000).plus(48).toByte()
                bytes[8] = pulseWidth.rem(1000).div(100).plus(48).toByte()
                bytes[9] = pulseWidth.rem(100).div(10).plus(48).toByte()
                // upTime is capped at 20 and sent in tenths as three digits. For example, 12.5
                // gives 125, sent as '1','2','5'. Any further fraction is truncated by toInt.
                val up0: Int = (if (upTime > 20f) 20f else upTime).times(10).toInt()
                bytes[10] = up0.div(100).plus(48).toByte()
                bytes[11] = up0.rem(100).div(10).plus(48).toByte()
                bytes[12] = up0.rem(10).plus(48).toByte()
                // onTime and offTime are two digits each with no rem(10) on the tens, so both must
                // stay in 0 to 99.
                bytes[13] = onTime.div(10).plus(48).toByte()
                bytes[14] = onTime.rem(10).plus(48).toByte()
                bytes[15] = offTime.div(10).plus(48).toByte()
                bytes[16] = offTime.rem(10).plus(48).toByte()
                bytes[17] = 0x03
                bytes
            }
            else -> {
                // In the short layout, pulseWidth is only hundreds and tens (250 gives '2','5').
                // upTime is capped at 9.9 and sent as its units digit, then its tenths digit; 2.5
                // gives '2','5'.
                val bytes = ByteArray(16)
                bytes[0] = 0x02
                bytes[1] = 0x53
                bytes[2] = '0'.code.toByte()
                bytes[3] = '3'.code.toByte()
                bytes[4] = freq.div(100).plus(48).toByte()
                bytes[5] = freq.div(10).rem(10).plus(48).toByte()
                bytes[6] = freq.rem(10).plus(48).toByte()
                bytes[7] = pulseWidth.div(100).plus(48).toByte()
                bytes[8] = pulseWidth.div(10).rem(10).plus(48).toByte()
                val up = if (upTime > 9.9f) 9.9f else upTime
                bytes[9] = up.toInt().rem(10).plus(48).toByte()
                bytes[10] = up.times(10).toInt().rem(10).plus(48).toByte()
                bytes[11] = onTime.div(10).plus(48).toByte()
                bytes[12] = onTime.rem(10).plus(48).toByte()
                bytes[13] = offTime.div(10).plus(48).toByte()
                bytes[14] = offTime.rem(10).plus(48).toByte()
                bytes[15] = 0x03
                bytes
            }
        }
    }

    /**
     * type 1 gives '1', and any other type gives '2'. value keeps its last four digits; for
     * example, 305 gives '0','3','0','5'.
     */
    fun abdominal(type: Int, value: Int): ByteArray {
        return byteArrayOf(
            0x02,
            0x55,
            if (type == 1) '1'.code.toByte() else '2'.code.toByte(),
            value
                .div(1000)
                .rem(10)
                .plus(48)
                .toByte(),
            value
                .div(100)
                .rem(10)
                .plus(48)
                .toByte(),
            value
                .div(10)
                .rem(10)
                .plus(48)
                .toByte(),
            value
                .rem(10)
                .plus(48)
                .toByte(),
            0x03
        )
    }

    /**
     * 读取音量
     */
    fun readVolume(): ByteArray {
        // Returns the shared VOLUME_READ array itself, so a caller that writes into it also
        // changes the pattern used to match volume replies.
        val bytes = VOLUME_READ
        sendCommand(bytes)
        return bytes
    }

    fun volume(isAdd: Boolean) {
        sendCommand(if (isAdd) VOLUME_ADD else VOLUME_DEC)
    }

    /**
     * 亮度加减
     */
    fun brightness(isAdd: Boolean) {
        sendCommand(byteArrayOf(0x02, 0x4C, if (isAdd) 0x31 else 0x32, 0x03))
    }

    /**
     * OTA升级握手
     */
    fun otaHandshake(): ByteArray {
        // Returned unsent; the caller passes it on. The OTA frames share 0x43 as their second
        // byte, which isReturnObject accepts as a reply.
        return byteArrayOf(0x02, 0x43, 0x30, 0x03)
    }

    /**
     * OTA升级文件校验：8位文件长度和8位CRC32（十六进制大写）
     */
    fun otaFileCrc(length: Long, crc: String): ByteArray {
        // length is zero-padded to at least 8 decimal digits with %08d, not hex: 4096 gives
        // "00004096", and longer values are not cut. crc is copied in as given, with no hex
        // conversion or length check.
        return byteArrayOf(0x02, 0x43, 0x31) +
            String.format("%08d", length).toByteArray(Charsets.US_ASCII) +
            crc.toByteArray(Charsets.US_ASCII) +
            byteArrayOf(0x03)
    }

    /**
     * 续租
     */
    fun leaseCount(count: Int): ByteArray {
        // count keeps its last three digits; for example, 45 gives '0','4','5'.
        return byteArrayOf(
            0x02,
            0x4B,
            count
                .div(100)
                .rem(10)
                .plus(48)
                .toByte(),
            count
                .div(10)
                .rem(10)
                .plus(48)
                .toByte(),
            count
                .rem(10)
                .plus(48)
                .toByte(),
            0x03
        )
    }

    /**
     * 腹部干预
     */
    fun gatherAbdomen(second: Int): ByteArray {
        // second keeps its last two digits: 75 gives '7','5', while 120 gives '2','0'.
        return byteArrayOf(
            0x02,
            0x68,
            0x61,
            second
                .div(10)
                .rem(10)
                .plus(48)
                .toByte(),
            second
                .rem(10)
                .plus(48)
                .toByte(),
            0x03
        )
    }

    /**
     * 读取数据
     */
    fun readAbdomen(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 盆底干预
     */
    fun gatherPelvic(second: Int): ByteArray {
        // Same encoding as gatherAbdomen; only the third byte differs (0x63 instead of 0x61).
        return byteArrayOf(
            0x02,
            0x68,
            0x63,
            second
                .div(10)
                .rem(10)
                .plus(48)
                .toByte(),
            second
                .rem(10)
                .plus(48)
                .toByte(),
            0x03
        )
    }

    /**
     * 读取数据
     */
    fun readPelvic(): ByteArray {
        return byteArrayOf()
    }

    /**
     * 腹部和盆底运动模式
     */
    fun switchModeProject(func: Int, waveMode: Int, preset: Int, channel: Int): ByteArray {
        // func and preset are two digits each. waveMode is written as two digits only when above
        // 0; otherwise both of its slots hold byte -1 (0xFF). For example, func 3, waveMode 0 and
        // preset 12 give 02 68 65 30 33 FF FF 31 32 03. The channel is stored in mChannel but not
        // placed in this frame.
        mChannel = channel
        return byteArrayOf(
            0x02, 0x68, 0x65,
            func
                .div(10)
                .rem(10)
                .plus(48)
                .toByte(),
            func
                .rem(10)
                .plus(48)
                .toByte(),
            if (waveMode > 0) {
                waveMode
                    .div(10)
                    .rem(10)
                    .plus(48)
                    .toByte()
            } else {
                (-1).toByte()
            },
            if (waveMode > 0) {
                waveMode
                    .rem(10)
                    .plus(48)
                    .toByte()
            } else {
                (-1).toByte()
            },
            preset
                .div(10)
                .rem(10)
                .plus(48)
                .toByte(),
            preset
                .rem(10)
                .plus(48)
                .toByte(),
            0x03,
        )
    }

    /**
     * 是否是心跳
     */
    fun isHeartbeat(bytes: ByteArray): Boolean {
        return Arrays.equals(bytes, HEARTBEAT)
    }

    /**
     * 是否是命令反馈的值
     */
    fun isReturnObject(bytes: ByteArray): Boolean {
        // An empty array equals the empty constants and returns true. Any other frame returns true
        // if it matches a listed request exactly or has 67 as its second byte. A one-byte frame
        // that matches none reaches bytes[1] and throws ArrayIndexOutOfBoundsException.
        return Arrays.equals(bytes, DEVICE_SERIAL) ||
            Arrays.equals(bytes, DEVICE_VERSION) ||
            Arrays.equals(bytes, LEASE_REMAINING) ||
            Arrays.equals(bytes, STRESS_REPORT) ||
            Arrays.equals(bytes, EMG_REPORT) ||
            Arrays.equals(bytes, EMG_POWER_ON) ||
            Arrays.equals(bytes, EMG_POWER_OFF) ||
            Arrays.equals(bytes, VOLUME_READ) ||
            bytes[1].toInt() == 67
    }

    private fun sendCommand(bytes: ByteArray) {
        // Every method that sends immediately goes through here to BleConnectManager.
        BleConnectManager.sendCommand(bytes)
    }

    /**
     * 上报肌电数据
     */
    fun reportEmgCommand(point: Int): ByteArray? {
        // Only the points 0, 300, 600, 1150 and 1500 are accepted, mapped to '0' through '4'; any
        // other point returns null. For example, 600 gives 02 68 66 32 03.
        val bytes: ByteArray
        val function =
            when (point) {
                0 -> 48
                300 -> 49
                600 -> 50
                1150 -> 51
                1500 -> 52
                else -> 0
            }
        bytes = byteArrayOf(0x02, 0x68, 0x66, function.toByte(), 0x03)

        return if (function == 0) {
            null
        } else {
            bytes
        }
    }

    /**
     * 上报压力值
     */
    fun reportPressureCommand(point: Int): ByteArray? {
        // The point 0 gives '0', 75 gives '2', 130 gives '3' and 225 gives '4', so no point yields
        // '1'. Unlisted points return null, and callers must handle that.
        val bytes: ByteArray
        val function =
            when (point) {
                0 -> 48
                75 -> 50
                130 -> 51
                225 -> 52
                else -> 0
            }

        bytes = byteArrayOf(0x02, 0x50, function.toByte(), 0x03)

        return if (function == 0) {
            null
        } else {
            bytes
        }
    }

    /**
     * 身体照射：设置通道时间（秒，4位）
     */
    fun bodyTime(channel: Int, second: Int): ByteArray {
        // Only the channel's ones digit is kept. second is written as four digits, so it must stay
        // in 0 to 9999; 90 gives '0','0','9','0'.
        return byteArrayOf(
            0x02,
            0x62,
            0x74,
            channel
                .rem(10)
                .plus(48)
                .toByte(),
            second
                .div(1000)
                .rem(10)
                .plus(48)
                .toByte(),
            second
                .div(100)
                .rem(10)
                .plus(48)
                .toByte(),
            second
                .div(10)
                .rem(10)
                .plus(48)
                .toByte(),
            second
                .rem(10)
                .plus(48)
                .toByte(),
            0x03
        )
    }

    /**
     * 身体照射：开始，channel 为通道位（CH1=1，CH2=2，CH3=4）之和
     */
    fun bodyStart(channel: Int): ByteArray {
        // For example, CH1 plus CH3 is 5, which sends '5'. All three channels sum to 7, which
        // still fits in one digit.
        return byteArrayOf(0x02, 0x62, 0x73, channel.rem(10).plus(48).toByte(), 0x03)
    }

    /**
     * 身体照射：停止，channel 为通道位之和
     */
    fun bodyStop(channel: Int): ByteArray {
        return byteArrayOf(0x02, 0x62, 0x65, channel.rem(10).plus(48).toByte(), 0x03)
    }

    /**
     * 身体照射：强度加减，channel 为通道位之和
     */
    fun bodyStrength(channel: Int, isAdd: Boolean): ByteArray {
        // The channel digit is followed by 0x31 for increase or 0x32 for decrease.
        return byteArrayOf(0x02, 0x62, 0x69, channel.rem(10).plus(48).toByte(), if (isAdd) 0x31 else 0x32, 0x03)
    }

    /**
     * 身体照射：写入通道参数
     * 通道(1位) 类型(1位) 频率(3位) 波形(1位) 预设(2位) 脉宽(3位) 工作时间(2位) 休息时间(2位) 上升时间(1位)
     * 共 20 字节，一包发完（分包长度 20，见 AppApplication）：连续写入的几帧不会交错
     */
    fun bodyChangeParam(
        channel: Int,
        fm: Int,
        wave: Int,
        kind: Int,
        light: Int,
        pfm: Int,
        onTime: Int,
        offTime: Int,
        niduan: Int
    ): ByteArray {
        // Parameters are written by position, not by parameter order: kind fills the type slot
        // before fm, light fills the two-digit preset slot, pfm fills the pulse-width slot and
        // niduan fills the last single slot. Each field keeps only its low digits; for example, fm
        // 1234 gives '2','3','4'.
        val bytes = ByteArray(20)
        bytes[0] = 0x02
        bytes[1] = 0x62
        bytes[2] = 0x70
        bytes[3] = channel.rem(10).plus(48).toByte()
        bytes[4] = kind.rem(10).plus(48).toByte()
        bytes[5] = fm.div(100).rem(10).plus(48).toByte()
        bytes[6] = fm.div(10).rem(10).plus(48).toByte()
        bytes[7] = fm.rem(10).plus(48).toByte()
        bytes[8] = wave.rem(10).plus(48).toByte()
        bytes[9] = light.div(10).rem(10).plus(48).toByte()
        bytes[10] = light.rem(10).plus(48).toByte()
        bytes[11] = pfm.div(100).rem(10).plus(48).toByte()
        bytes[12] = pfm.div(10).rem(10).plus(48).toByte()
        bytes[13] = pfm.rem(10).plus(48).toByte()
        bytes[14] = onTime.div(10).rem(10).plus(48).toByte()
        bytes[15] = onTime.rem(10).plus(48).toByte()
        bytes[16] = offTime.div(10).rem(10).plus(48).toByte()
        bytes[17] = offTime.rem(10).plus(48).toByte()
        bytes[18] = niduan.rem(10).plus(48).toByte()
        bytes[19] = 0x03
        return bytes
    }
}
