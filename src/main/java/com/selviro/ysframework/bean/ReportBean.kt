package com.selviro.ysframework.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 评估报告（记录的 docmentreportparam）
 */
@Parcelize
data class ReportBean(
    // 压力评估：综合结果、Ⅰ类肌等级、Ⅱ类肌等级、静息压、盆底收缩压
    var apsav: String? = null,
    var apciv: String? = null,
    var apciiv: String? = null,
    var apsrv: String? = null,
    var apssv: String? = null,

    // 肌电评估：总分、等级、建议、超过用户百分比、雷达图五项
    var rrscoretotal: String? = null,
    var rrlv: String? = null,
    var rrtext: String? = null,
    var rrrank: String? = null,
    var r1: String? = null,
    var r2: String? = null,
    var r3: String? = null,
    var r4: String? = null,
    var r5: String? = null,

    // 肌电评估各阶段得分：前静息、快速收缩、紧张收缩、耐力收缩、后静息、恢复
    var rrscorewb: String? = null,
    var rrscorefs: String? = null,
    var rrscoress: String? = null,
    var rrscorewa: String? = null,
    var rrscorepc: String? = null,
    var rrscorecr: String? = null,

    // 肌电评估各项数值及其提示
    var wbbavgv: String? = null,
    var rrhintwbbavgv: String? = null,
    var wbbcvv: String? = null,
    var rrhintwbbcvv: String? = null,
    var fssmav: String? = null,
    var rrhintfssmav: String? = null,
    var fssstv: String? = null,
    var rrhintfssstv: String? = null,
    var fsrrtv: String? = null,
    var rrhintfsrrtv: String? = null,
    var sssavgv: String? = null,
    var rrhintsssavgv: String? = null,
    var ssscvv: String? = null,
    var rrhintssscvv: String? = null,
    var sssstv: String? = null,
    var rrhintsssstv: String? = null,
    var ssrrtv: String? = null,
    var rrhintssrrtv: String? = null,
    var wabavgv: String? = null,
    var rrhintwabavgv: String? = null,
    var wabcvv: String? = null,
    var rrhintwabcvv: String? = null,
    var pcpvv: String? = null,
    var rrhintpcpvv: String? = null,
    var pcptv: String? = null,
    var pcpcvv: String? = null,
    var rrhintpcpcvv: String? = null,
    var crrvv: String? = null,
    var rrhintcrrvv: String? = null,
    var crrtv: String? = null,
    var crrcvv: String? = null,
    var rrhintcrrcvv: String? = null,
) : Parcelable
