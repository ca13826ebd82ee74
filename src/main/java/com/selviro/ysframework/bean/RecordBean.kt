package com.selviro.ysframework.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 训练记录（服务器 BILoadDocmentRecord 返回的一条记录，字段名同上传的 DrillSaveReq）
 */
@Parcelize
data class RecordBean(
    // 记录编码
    @SerializedName("docmentrecordcode")
    var recordCode: String? = null,

    // 项目类型ID
    @SerializedName("docmentrecordprojecttypeid")
    var typeId: Int = 0,

    // 项目编码
    @SerializedName("docmentrecordprojectcode")
    var projectCode: String? = null,

    // 项目名称
    @SerializedName("docmentrecordprojectdesc")
    var projectName: String? = null,

    // 使用时长（秒）
    @SerializedName("docmentrecordusedtime")
    var realTime: Int = 0,

    // 开始日期
    @SerializedName("docmentrecordbegindate")
    var startDate: String? = null,

    // 开始时间
    @SerializedName("docmentrecordbegintime")
    var startTime: String? = null,

    // 锻炼结构
    @SerializedName("docmentrecordparam")
    var drillParam: RecordDrillBean? = null,

    // 锻炼报告，记录带有报告时才有
    @SerializedName("docmentreportparam")
    var reportParam: ReportBean? = null,
) : Parcelable
