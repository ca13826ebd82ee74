/*
 * Wraps the device permission data parsed from the server and answers whether a project type is
 * shown or supported on the current device. Gson builds instances through the nested Deserializer.
 * The static checks read whatever MMKVTools.deviceAuthorityBean holds at call time and leave the
 * decision to DeviceAuthorityData.
 */
package com.selviro.ysframework.bean

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.selviro.ysframework.utils.MMKVTools
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * 设备权限：服务器返回的 tbideviceParam（BleModel.getDeviceAuthority），判断规则见 DeviceAuthorityData
 */
@JsonAdapter(DeviceAuthorityBean.Deserializer::class)
class DeviceAuthorityBean(private val data: DeviceAuthorityData = DeviceAuthorityData(null)) {

    //是否是租赁机
    val isLease: Boolean
        get() = data.isLease()

    //租赁剩余次数，-1 表示不是租赁机
    var leaseCount: Int = 0

    class Deserializer : JsonDeserializer<DeviceAuthorityBean> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DeviceAuthorityBean {
            // Turns the Gson tree back into text so DeviceAuthorityData can read it as an org.json
            // JSONObject; a value that is not a JSON object makes the JSONObject constructor
            // throw.
            return DeviceAuthorityBean(DeviceAuthorityData(JSONObject(json.toString())))
        }
    }

    companion object {

        /**
         * 当前设备是否显示该项目
         */
        fun isShow(typeId: Int): Boolean = current().data.isShow(typeId)

        /**
         * 当前设备是否支持该项目
         */
        fun isSupport(typeId: Int): Boolean = current().data.isSupport(typeId)

        /**
         * When nothing is cached, falls back to a bean built on DeviceAuthorityData(null).
         */
        private fun current(): DeviceAuthorityBean = MMKVTools.deviceAuthorityBean.value ?: DeviceAuthorityBean()
    }
}
