package com.selviro.ysframework.ble

import com.selviro.ysframework.ble.bean.AlarmBean

/**
 * BleHandler 的回调，全部在主线程
 */
interface BleHandlerCallback {

    //心跳
    fun heartBeatRun()

    //连接成功
    fun onConnectSuccess()

    //连接失败
    fun onConnectFail()

    //连接断开
    fun onDisconnect()

    //写入失败或超时
    fun onWriteFail(bytes: ByteArray)

    //写入成功，bean 为设备返回的对象（没有返回对象时为 null）
    fun onWriteSuccess(bytes: ByteArray, bean: Any?)

    //设备告警
    fun onDeviceAlarm(bean: AlarmBean)

    //加载蓝牙服务（打开通知）
    fun loadBleService()
}
