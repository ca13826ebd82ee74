/*
 * Sends a drill save request as a JSON POST and suspends until the wrapped response body comes
 * back as a nullable string.
 */
package com.selviro.ysframework.vm

import com.blankj.utilcode.util.GsonUtils
import com.selviro.ysframework.C
import com.selviro.ysframework.base.BaseViewModel
import com.selviro.ysframework.others.DrillSaveReq
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class DrillModel : BaseViewModel() {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun drillSave(req: DrillSaveReq): String? {

        val reqJson = GsonUtils.toJson(req)

        // The request is serialized with Gson and then parsed back through JSONObject, so that its
        // fields are sent next to the fixed defineid field.
        return RxHttp.postJson(C.Url.URL_DRILL_SAVE).add("defineid", "2101")
            .addAll(JSONObject(reqJson).toString())
            .toAwait<String?>(BaseRxHttp.wrapBaseResponse(typeOf<String?>().javaType)).await()
    }
}
