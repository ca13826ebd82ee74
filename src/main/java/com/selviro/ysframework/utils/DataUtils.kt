/*
 * Classifies a received frame by exact byte comparison against CommandUtils' request constants,
 * returning CommandTypeNone when nothing matches.
 */
package com.selviro.ysframework.utils

import com.selviro.ysframework.C
import java.util.Arrays

object DataUtils {

    /**
     * The first equal match wins. STRESS_REPORT and EMG_REPORT are both empty, so an empty array
     * always maps to the pressure report and never reaches the EMG check. Frames with 67 as their
     * second byte, which isReturnObject accepts, come back as CommandTypeNone here.
     */
    fun bytesToCommandType(bytes: ByteArray): C.CommandType {
        return if (Arrays.equals(CommandUtils.DEVICE_SERIAL, bytes)) {
            C.CommandType.CommandTypeSerial
        } else if (Arrays.equals(CommandUtils.DEVICE_VERSION, bytes)) {
            C.CommandType.CommandTypeVersion
        } else if (Arrays.equals(CommandUtils.LEASE_REMAINING, bytes)) {
            C.CommandType.CommandTypeRemainingRead
        } else if (Arrays.equals(CommandUtils.VOLUME_READ, bytes)) {
            C.CommandType.CommandTypeVolumeRead
        } else if (Arrays.equals(CommandUtils.STRESS_REPORT, bytes)) {
            C.CommandType.CommandTypePressureAssessReport
        } else if (Arrays.equals(CommandUtils.EMG_REPORT, bytes)) {
            C.CommandType.CommandTypeEmgAssessReport
        } else {
            C.CommandType.CommandTypeNone
        }
    }
}
