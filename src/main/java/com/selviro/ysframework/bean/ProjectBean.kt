/*
 * Serializable, mutable description of a training project: its identity and type, the scheme codes
 * it belongs to, its guide pages and its parameter groups.
 */
package com.selviro.ysframework.bean

import java.io.Serializable

/**
 * 训练项目（方案）：名称、编码、类型，训练说明（slideImage.guideForm）和训练参数（drillParam）
 */
class ProjectBean : Serializable {

    var projectName: String? = null
    var projectCode: String? = null
    var projectKind: String? = null

    /** 训练类型，如 2001 胸部康复、1001 压力评估 */
    var typeId: Int = 0

    /** 所属方案、阶段、阶段项目等编码，不属于方案时为 "0" */
    var schemeCode: String? = "0"
    /**
     * These codes also start as "0", so an unset value reads the same as not belonging to a
     * scheme.
     */
    var schemeStageCode: String? = "0"
    var schemeStageProjectCode: String? = "0"
    var relevancyCode: String? = "0"
    var cureCode: String? = "0"

    /** 训练说明 */
    var slideImage: SlideImage? = null

    /** 训练参数 */
    var drillParam: List<ProjectParamBean>? = null

    class SlideImage : Serializable {
        var guideForm: List<GuideForm>? = null
    }

    /**
     * 训练说明的一页：图片，或视频（image 为其封面）
     */
    class GuideForm : Serializable {
        var image: String? = null
        var video: String? = null
    }
}
