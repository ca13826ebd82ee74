/*
 * Holds app-wide session state: values persisted through MMKVUtils under C.Spkey keys, plus
 * in-memory LiveData and flags shared across the app. The getters for token, auto-connect MAC and
 * device type read storage on each call. userInfo is read and parsed once, when the object is
 * first used; later changes reach storage only when saveUserInfoToDisk is called. connectedDevice
 * and deviceAuthorityBean live only in memory and start empty or default on each launch.
 */
package com.selviro.ysframework.utils

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.selviro.ysframework.C
import com.selviro.ysframework.bean.CommandUploadBean
import com.selviro.ysframework.bean.DeviceAuthorityBean
import com.selviro.ysframework.bean.UserBean
import com.selviro.ysframework.ble.BleBean

object MMKVTools {

    /**
     * 缓存
     */
    val userInfo = MutableLiveData(GsonUtils.fromJson(MMKVUtils.getString(C.Spkey.USER_INFO), UserBean::class.java))

    /**
     * 缓存
     */
    fun getToken() = MMKVUtils.getString(C.Spkey.TOKEN)
    fun setToken(value: String?) {
        MMKVUtils.putString(C.Spkey.TOKEN, value)
        token = value
    }

    private var token: String? = null

    private var autoDeviceMac: String? = null
    fun getAutoDeviceMac() = MMKVUtils.getString(C.Spkey.AUTO_DEVICE_MAC)
    fun setAutoDeviceMac(value: String?) {
        // Passing null removes the key instead of storing null, so a later read behaves as for a
        // key that was never set.
        if (value == null) {
            MMKVUtils.removeValueForKey(C.Spkey.AUTO_DEVICE_MAC)
        } else {
            MMKVUtils.putString(C.Spkey.AUTO_DEVICE_MAC, value)
        }
        autoDeviceMac = value
    }

    private var deviceType: String? = null
    fun getDeviceType() = MMKVUtils.getString(C.Spkey.DEVICE_TYPE)
    fun setDeviceType(value: String?) {
        if (value == null) {
            MMKVUtils.removeValueForKey(C.Spkey.DEVICE_TYPE)
        } else {
            MMKVUtils.putString(C.Spkey.DEVICE_TYPE, value)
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

    /**
     * Starts with a default-constructed DeviceAuthorityBean, so its value is non-null from the
     * start.
     */
    val deviceAuthorityBean =
        MutableLiveData(DeviceAuthorityBean())

    /**
     * Call this after changing userInfo, because updating the LiveData never writes back to
     * storage by itself.
     */
    fun saveUserInfoToDisk() {
        MMKVUtils.putString(C.Spkey.USER_INFO, GsonUtils.toJson(userInfo.value))
    }
}
