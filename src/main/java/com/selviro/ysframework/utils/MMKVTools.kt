package com.selviro.ysframework.utils

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.selviro.ysframework.bean.CommandUploadBean
import com.selviro.ysframework.bean.DeviceAuthorityBean
import com.selviro.ysframework.bean.UserBean
import com.selviro.ysframework.ble.BleBean

object MMKVTools {

    /**
     * 缓存
     */
    val userInfo = MutableLiveData(GsonUtils.fromJson(MMKVUtils.getString("userInfoHaier"), UserBean::class.java))

    /**
     * 缓存
     */
    fun getToken() = MMKVUtils.getString("tokenHaier")
    fun setToken(value: String?) {
        MMKVUtils.putString("tokenHaier", value)
        token = value
    }

    private var token: String? = null

    private var autoDeviceMac: String? = null
    fun getAutoDeviceMac() = MMKVUtils.getString("autoDeviceMac")
    fun setAutoDeviceMac(value: String?) {
        if (value == null) {
            MMKVUtils.removeValueForKey("autoDeviceMac")
        } else {
            MMKVUtils.putString("autoDeviceMac", value)
        }
        autoDeviceMac = value
    }

    private var deviceType: String? = null
    fun getDeviceType() = MMKVUtils.getString("deviceTypeHaier")
    fun setDeviceType(value: String?) {
        if (value == null) {
            MMKVUtils.removeValueForKey("deviceTypeHaier")
        } else {
            MMKVUtils.putString("deviceTypeHaier", value)
        }
        deviceType = value
    }

    /**
     * OTA升级是否使用测试环境（测试包才生效）
     */
    fun isOtaUpdateEnvironment() = MMKVUtils.getString("otaUpdateEnvironmentHaier") == "true"

    /**
     * 当前连接的设备
     */
    val connectedDevice = MutableLiveData<BleBean?>()

    /**
     *用户ID
     */
    var userId: Int = 0

    var isNotClearAutoMac = false

    /**
     * 是否跳过耗材提示
     */
    var isSkipMaterial = false

    /**
     * 指令
     */
    val commandList: MutableList<CommandUploadBean> = ArrayList()

    val deviceAuthorityBean =
        MutableLiveData(DeviceAuthorityBean())

    fun saveUserInfoToDisk() {
        MMKVUtils.putString("userInfoHaier", GsonUtils.toJson(userInfo.value))
    }
}
