/*
 * Builds the request body for uploading an exercise record, with Gson turning each field into the
 * JSON key in its annotation. The constructor holds the project, timing, scheme and state fields;
 * the scheme, relevancy and cure codes default to "0", and the state defaults to
 * C.Constant.DRILL_STATE_SUSPEND. The private body fields read the user id from MMKVTools, the
 * device name from BleUtils and the device parameter from UserSPUtils once, when the object is
 * constructed. So an instance should be created only after login and device connection, and copy()
 * reads them again. Because these fields sit outside the constructor, the generated equals,
 * hashCode and toString ignore them.
 */
package com.selviro.ysframework.others

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName
import com.selviro.ysframework.C
import com.selviro.ysframework.other.BleUtils
import com.selviro.ysframework.other.UserSPUtils
import com.selviro.ysframework.utils.MMKVTools

/**
 * 上传锻炼记录需要的参数
 */
data class DrillSaveReq(
    // 项目类型
    @SerializedName("docmentrecordprojectkind")
    var kind: String? = null,

    // 项目类型ID
    @SerializedName("docmentrecordprojecttypeid")
    var typeId: Int = 0,

    // 项目编码
    @SerializedName("docmentrecordprojectcode")
    var projectCode: String? = null,

    // 项目名称
    @SerializedName("docmentrecordprojectdesc")
    var projectName: String? = null,

    // 计划时长
    @SerializedName("docmentrecordplannedtime")
    var planTime: Int = 0,

    // 使用时长
    @SerializedName("docmentrecordusedtime")
    var realTime: Int = 0,

    // 开始日期
    @SerializedName("docmentrecordbegindate")
    var startDate: String? = null,

    // 开始时间
    @SerializedName("docmentrecordbegintime")
    var startTime: String? = null,

    // 结束日期
    @SerializedName("docmentrecordenddate")
    var endDate: String? = null,

    // 结束时间
    @SerializedName("docmentrecordendtime")
    var endTime: String? = null,

    // 训练方案code
    @SerializedName("docmentrecordschemecode")
    var schemeCode: String? = "0",

    // 训练方案阶段code
    @SerializedName("docmentrecordschemestagecode")
    var schemeStageCode: String? = "0",

    // 训练方案阶段项目code
    @SerializedName("docmentrecordschemestageprojectcode")
    var schemeStageProjectCode: String? = "0",

    // 自动关联code
    @SerializedName("comparitioncode")
    var relevancyCode: String? = "0",

    // 锻炼状态
    @SerializedName("docmentrecordstate")
    var drillState: String? = C.Constant.DRILL_STATE_SUSPEND,

    @SerializedName("projectplancode")
    var cureCode: String? = "0",
) {

    // 用户ID
    private val docmentrecorddocmentidx: Int = MMKVTools.userId

    // 锻炼结构
    @SerializedName("docmentrecordparam")
    private var docmentrecordparam: String? = null

    // 锻炼报告
    @SerializedName("docmentreportparam")
    private var docmentreportparam: String? = null

    // 锻炼数据
    @SerializedName("docmentdataparam")
    private var docmentdataparam: String? = null

    // 蓝牙名称
    @SerializedName("docmentrecorddevicemodel")
    private val docmentrecorddevicemodel: String? = BleUtils.getInstance().getDeviceInfo()?.originalName

    // 蓝牙类型
    @SerializedName("docmentrecordextparam")
    private val docmentrecordextparam: String = UserSPUtils.getDeviceParam()


    // 保存锻炼结构
    fun setDrillData(data: DrillData) {
        // Serializes with the Gson instance that GsonUtils keeps under the C.Constant.GSON_EMPTY
        // key, and stores the result as a plain string. The measurements therefore travel as one
        // escaped JSON string inside the outer request, not as a nested object. Each call replaces
        // any earlier value.
        docmentrecordparam = GsonUtils.getGson(C.Constant.GSON_EMPTY)
            .toJson(data)
    }

    /**
     * Every measurement is a nullable String, so callers format the numbers before setting them.
     * The field result has no annotation, so Gson uses its field name, "result", as the key. For
     * example, count = "10" becomes "qty":"10" in the inner string.
     */
    data class DrillData(
        // 训练次数
        @SerializedName("qty")
        var count: String? = null,

        // 最大训练强度
        @SerializedName("strength")
        var maxStrength: String? = null,

        // 肌肉1最大训练时间
        @SerializedName("muscle1")
        var maxMuscle1: String? = null,

        // 肌肉2最大训练时间
        @SerializedName("muscle2")
        var maxMuscle2: String? = null,

        // 最大静息压力
        @SerializedName("rpressure")
        var maxRest: String? = null,

        // 凯格尔初始达成阈值
        @SerializedName("amthreshold")
        var amThreshold: String? = null,

        // 凯格尔【超过阈值】次数
        @SerializedName("thresholdcnt")
        var aboveThresholdCount: String? = null,

        // 凯格尔最大耗时
        @SerializedName("amuscle")
        var maxAmThreshold: String? = null,

        // 凯格尔最大值
        @SerializedName("pfmuscle")
        var maxPelvicThreshold: String? = null,

        // 静息压力
        @SerializedName("restingpressure")
        var restPressure: String? = null,

        // 训练结果
        var result: String? = null,
    )
}
