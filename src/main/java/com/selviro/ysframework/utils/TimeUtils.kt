/*
 * Formats a count of seconds either as a minutes:seconds clock or as a Chinese
 * hours/minutes/seconds phrase, treating negative counts as zero. A top-level second2Clock
 * forwards to the clock form.
 */
package com.selviro.ysframework.utils

import java.util.Locale

/**
 * 时间显示
 */
object TimeUtils {

    /**
     * 秒数转时钟 "mm:ss"，分钟不满 60 进位，例如 75 -> "01:15"，3725 -> "62:05"
     */
    @JvmStatic
    fun second2Clock(second: Int): String {
        // Negative input becomes 0, so -5 shows as 00:00.
        val value = second.coerceAtLeast(0)
        return String.format(Locale.getDefault(), "%02d:%02d", value / 60, value % 60)
    }

    /**
     * 秒数转时长，例如 45 -> "45秒"，330 -> "5分30秒"，3725 -> "1小时2分5秒"
     */
    @JvmStatic
    fun second2Duration(second: Int): String {
        val value = second.coerceAtLeast(0)
        val hour = value / 3600
        val minute = value % 3600 / 60
        val sec = value % 60
        // Zero parts are kept once a larger unit is shown: 3600 gives 1小时0分0秒, and 60 gives 1分0秒.
        return when {
            hour > 0 -> "${hour}小时${minute}分${sec}秒"
            minute > 0 -> "${minute}分${sec}秒"
            else -> "${sec}秒"
        }
    }
}

/**
 * 同 [TimeUtils.second2Clock]
 */
fun second2Clock(second: Int): String = TimeUtils.second2Clock(second)
