package com.selviro.ysframework.data

/**
 * 设备告警数据：c、d、e 为通道1、2、3的状态（0 正常，1 电极脱落，2 短路）
 */
data class AlarmData(val c: Int, val d: Int, val e: Int)
