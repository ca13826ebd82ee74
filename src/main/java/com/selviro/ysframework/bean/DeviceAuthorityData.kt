/*
 * Wraps a nullable device-permission JSON object and answers queries about it on demand,
 * re-reading the JSON on every call and caching nothing. The flag getters read an integer key and
 * treat only the value 1 as enabled. The parameter getters turn the "TEASParam", "SSLParam" and
 * "AIRParam" sub-objects into the nested data classes.
 */
package com.selviro.ysframework.bean

import com.i56s.ktlib.utils.LogUtils
import org.json.JSONObject

/**
 *包名:com.selviro.ysframework.bean
 *@类描述: 设备权限对象
 */


/**
 * "isVolume": 0,
 * "isBattery": 0,
 * "isBrightness": 0,
 * "isProjectExplain": 0,
 * "isInstruct": 0,
 * "isLease": 0,
 */
class DeviceAuthorityData
/**
 * A null jsonObject is allowed: every is* flag then returns false, the parameter getters return
 * null or defaults, and only isShow returns true.
 */
constructor(val jsonObject: JSONObject?) {

    // A missing key reads as 0, so an absent flag means disabled, the same as an explicit 0.
    fun isBattery(): Boolean {
        if (jsonObject == null) return false
        return jsonObject.optInt("isBattery", 0) == 1
    }


    fun isHospital(): Boolean {
        if (jsonObject == null) return false
        return jsonObject.optInt("isHospital", 0) == 1
    }

    fun isVolume(): Boolean {
        if (jsonObject == null) return false
        return jsonObject.optInt("isVolume", 0) == 1
    }

    fun isBrightness(): Boolean {
        if (jsonObject == null) return false
        return jsonObject.optInt("isBrightness", 0) == 1
    }

    fun isProjectExplain(): Boolean {
        if (jsonObject == null) return false
        return jsonObject.optInt("isProjectExplain", 0) == 1
    }


    fun isLease(): Boolean {
        if (jsonObject == null) return false
        return jsonObject.optInt("isLease", 0) == 1
    }


    fun isInstruct(): Boolean {
        if (jsonObject == null) return false
        return jsonObject.optInt("isInstruct", 0) == 1
    }

    fun isHot(): Boolean {
        if (jsonObject == null) return false
        return jsonObject.optInt("isHot", 0) == 1
    }
    // Every TeasBean property defaults to an all-zero TeasBean, so any item missing from the JSON
    // still yields a usable value.
    data class TeasParamBean(
        val freq: TeasBean = TeasBean(),
        val ontime: TeasBean = TeasBean(),
        val uptime: TeasBean = TeasBean(),
        val offtime: TeasBean = TeasBean(),
        val downtime: TeasBean = TeasBean(),
        val pulsewidth: TeasBean = TeasBean()
    )


    // Starts from a default bean and overwrites each declared field by reflection, using the
    // sub-array whose key matches the field name.
    fun getTeasParamBean(): TeasParamBean {
        val teasParamBean = TeasParamBean()
        if (jsonObject != null) {
            val teasParam = jsonObject.optJSONObject("TEASParam")
            if (teasParam != null) {
                try {
                    // Each field is filled by reflection from the JSON array of the same name
                    teasParamBean.javaClass.declaredFields.forEach {
                        // isNull is true both for an absent key and for JSON null, and in either
                        // case the field keeps its default.
                        if (teasParam.isNull(it.name)) {
                            LogUtils.e("字段为空或不存在")
                        } else {
                            // The array is read by position as [step, start, end, [specific...]];
                            // for example [0.5, 1, 10, [2, 4]] gives TeasBean(0.5, 1.0, 10.0,
                            // [2.0, 4.0]), while [0.5] gives TeasBean(0.5, 0, 0, []).
                            val array = teasParam.getJSONArray(it.name)
                            val step = if (array.length() >= 1) array.getDouble(0).toFloat() else 0f
                            val start = if (array.length() >= 2) array.getDouble(1).toFloat() else 0f
                            val end = if (array.length() >= 3) array.getDouble(2).toFloat() else 0f
                            val specific =
                                if (array.length() >= 4) array.getJSONArray(3).run { MutableList(this.length()) { pos -> this.getDouble(pos).toFloat() } } else listOf()
                            // The backing fields are private and final, so access must be opened
                            // before set can replace them.
                            it.isAccessible = true
                            it.set(teasParamBean, TeasBean(step, start, end, specific))
                        }
                    }
                } catch (e: Exception) {
                    // getJSONArray throws when a value is not an array; the loop then stops, and
                    // the bean is returned with the fields set so far and defaults for the rest.
                    e.printStackTrace()
                }
            }
        }
        return teasParamBean
    }


    data class TeasBean(
        val step: Float = 0f,
        val start: Float = 0f,
        val end: Float = 0f,
        val specific: List<Float> = listOf()
    ) {

    }


    data class SSLParamBean(
        val productdesc: String?,
        val devicemodel: String?,
        val licensecode: String?,
        val certificatecode: String?,
    )

    // Returns null when there is no JSON or no "SSLParam" object; keys missing inside that object
    // come back from optString as empty strings.
    fun getSslParam(): SSLParamBean? {
        if (jsonObject != null) {
            jsonObject.optJSONObject("SSLParam")?.run {
                return SSLParamBean(
                    optString("productdesc"),
                    optString("devicemodel"),
                    optString("licensecode"),
                    optString("certificatecode"),
                )
            }
        }
        return null

    }

    data class AIRParamBean(
        val auto: Int,
        val leak: Int,
        val level: Int,
        val timems: Int,
    )

    // Returns null without an "AIRParam" object; any missing number inside it becomes 0.
    fun getAirParam(): AIRParamBean? {
        if (jsonObject != null) {
            jsonObject.optJSONObject("AIRParam")?.run {
                return AIRParamBean(
                    optInt("auto", 0),
                    optInt("leak", 0),
                    optInt("level", 0),
                    optInt("timems", 0),
                )
            }
        }
        return null

    }

    // The key is the decimal text of typeId, so typeId 3 reads key "3", and only a value of 1
    // counts as supported.
    fun isSupport(typeId: Int): Boolean {
        if (jsonObject == null) return false
        return jsonObject.optInt(typeId.toString(), 0) == 1
    }

    // The default is the reverse of isSupport: a missing key reads as 0 and is shown, and only an
    // explicit -1 hides the type.
    fun isShow(typeId: Int): Boolean {
        if (jsonObject == null) return true
        return jsonObject.optInt(typeId.toString(),0) != -1
    }



}
