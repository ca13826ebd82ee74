/*
 * Formats a NumericalAdjustmentView value by passing the current integer to TimeUtils.second2Clock
 * and showing the text it returns.
 */
package com.selviro.ysframework.others.formatdata

import com.selviro.ysframework.utils.TimeUtils
import com.selviro.ysframework.views.NumericalAdjustmentView

class MinuteSecondFormatData : NumericalAdjustmentView.FormatData() {
    override fun format(current: Int): String {
        return TimeUtils.second2Clock(current)
    }
}
