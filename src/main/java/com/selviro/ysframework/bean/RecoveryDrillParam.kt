package com.selviro.ysframework.bean

import java.io.Serializable

/**
 * 康复训练界面的参数
 */
class RecoveryDrillParam(
    /** 是否按方案训练 */
    val isPlan: Boolean,
    /** 方案中的阶段序号、项目序号 */
    val stageIndex: Int,
    val projectIndex: Int,
    val projectName: String?,
    val projectCode: String?,
    val projectKind: String?,
    val typeId: Int,
    /** 已训练时长（秒） */
    val drillTime: Int,
    /** 方案、阶段、阶段项目、关联、疗程编码 */
    val schemeCode: Long,
    val schemeStageCode: Long,
    val schemeStageProjectCode: Long,
    val relevancyCode: Long,
    val cureCode: Long,
    /** 训练参数 */
    val drillParam: ProjectParamBean?
) : Serializable
