/*
 * Formats a NumericalAdjustmentView value as its plain decimal text, with no padding or unit
 * added.
 */
package com.selviro.ysframework.others.formatdata

import com.selviro.ysframework.views.NumericalAdjustmentView

class StringFormatData : NumericalAdjustmentView.FormatData() {
    override fun format(current: Int) = "$current"
}
