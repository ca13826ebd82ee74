/*
 * ViewModel holding the server calls for the BLE feature. One call fetches the device authority
 * for a model and MAC address and publishes it through MMKVTools.deviceAuthorityBean. The other
 * uploads commands queued in MMKVTools.commandList. Both post JSON with a fixed defineid and await
 * a wrapped base response. The upload runs in viewModelScope under launchLoading, while the
 * authority request is a suspend function that the caller awaits.
 */
package com.selviro.ysframework.ble

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.GsonUtils
import com.i56s.ktlib.utils.LogUtils
import com.selviro.ysframework.C
import com.selviro.ysframework.base.BaseViewModel
import com.selviro.ysframework.bean.CommandUploadBean
import com.selviro.ysframework.bean.DeviceAuthorityBean
import com.selviro.ysframework.extra.launchLoading
import com.selviro.ysframework.other.BleUtils
import com.selviro.ysframework.other.LoginUtils
import com.selviro.ysframework.utils.MMKVTools

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import org.json.JSONException
import org.json.JSONObject

import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class BleModel : BaseViewModel() {
    /**
     * Returns null when the response body is null, and otherwise Unit after publishing. A
     * JSONException propagates if the body has no "tbideviceParam". The MAC is sent without
     * colons, so "AA:BB:CC" becomes "AABBCC".
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Throws(JSONException::class)
    suspend fun getDeviceAuthority(deviceType: String?, mac: String?): Unit? {
        return RxHttp.postJson(C.Url.URL_DEVICE_AUTHORITY)
            .add("defineid", "9111")
            .add("devicesoftname", "mamak_android")
            .add("devicemodel", deviceType)
            .add("deviceserialno", mac?.replace(":", ""))
            .toAwait(BaseRxHttp.wrapBaseResponse<String?>(typeOf<String?>().javaType))
            .await()
            ?.run {
                GsonUtils.fromJson(JSONObject(this).getString("tbideviceParam"), DeviceAuthorityBean::class.java)
            }
            ?.run {
                MMKVTools.deviceAuthorityBean.postValue(this)

                // For a device that is not leased, leaseCount is set to -1 on the LiveData's
                // current value.
                if (!isLease) {
                    MMKVTools.deviceAuthorityBean.value?.leaseCount = -1
                }
            }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun uploadDrillCommand(recordCode: String?) {
        // Nothing is sent when no commands are queued.
        if (MMKVTools.commandList.isEmpty()) return

        // Copies the queue and empties the shared list before the upload decision, so a later call
        // cannot send the same commands again.
        val list = mutableListOf<CommandUploadBean>()
        list.addAll(MMKVTools.commandList)
        MMKVTools.commandList.clear()

        val deviceInfo = BleUtils.getInstance().deviceInfo

        // The upload is skipped only when the function info explicitly says isInstruct is false; a
        // null device or function still uploads.
        if (deviceInfo?.function?.isInstruct == false) {
            LogUtils.d("不上传指令")
            return
        }

        viewModelScope.launchLoading {
            // The whole command list goes as one JSON string in docmentrecordinstructparam,
            // serialized with the GSON_EMPTY Gson configuration.
            RxHttp.postJson(C.Url.URL_COMMAND_UPLOAD)
                .add("defineid", "2191")
                .add("docmentrecorddocmentidx", LoginUtils.readUserInfo().docmentidx)
                .add("docmentrecordcode", recordCode)
                .add("docmentrecordinstructparam", GsonUtils.getGson(C.Constant.GSON_EMPTY).toJson(list))
                .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(typeOf<Any?>().javaType))
                .await()
            LogUtils.d("命令上传成功")
        }
    }

    companion object {
        @JvmStatic
        fun getBleModel(activity: AppCompatActivity): BleModel {
            // Scoped to the activity, so every caller passing the same activity gets the same
            // BleModel instance.
            return ViewModelProvider(activity).get(BleModel::class.java)
        }
    }
}
