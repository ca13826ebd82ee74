package com.selviro.ysframework.bean

/**
 * 训练中下发的一条指令（BleModel.uploadDrillCommand 随训练记录上传）
 *
 * @param instruct 指令内容（十六进制文本）
 * @param time 下发时间（毫秒）
 */
data class CommandUploadBean(val instruct: String, val time: Long)
