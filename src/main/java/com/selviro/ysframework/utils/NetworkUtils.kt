/*
 * Wraps RxHttp JSON POST requests as suspend functions. The three load calls send a fixed
 * defineid, the logged-in user's docmentidx and the record code, then map the reply to a bean. The
 * two consumable calls send identical user and device fields to different endpoints. Their Async
 * wrappers expose them as CompletableFuture for non-coroutine callers such as
 * FunctionUtils.useConsumable.
 */
package com.selviro.ysframework.utils

import com.blankj.utilcode.util.GsonUtils
import com.selviro.ysframework.C
import com.selviro.ysframework.bean.ChartBean
import com.selviro.ysframework.bean.RecordBean
import com.selviro.ysframework.bean.ReportBean
import com.selviro.ysframework.other.LoginUtils
import com.selviro.ysframework.other.UserSPUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import java.util.concurrent.CompletableFuture

object NetworkUtils {
    /**
     * Gives null when the body is null or the list is empty, otherwise the first record.
     */
    suspend fun loadRecordData(recordCode: String): RecordBean? {
        return RxHttp.postJson(C.Url.URL_RECORD_LIST)
            .add("defineid", 2113)
            .add("docmentrecorddocmentidx", LoginUtils.readUserInfo().docmentidx)
            .add("docmentrecordcode", recordCode)
            .add("docmentrecorddatetime", null)
            .toAwait<List<RecordBean>?>().await()?.firstOrNull()
    }

    suspend fun loadReportData(recordCode: String): ReportBean? {
        val result = RxHttp.postJson(C.Url.URL_ASSESS_REPORT)
            .add("defineid", 2141)
            .add("docmentrecordcode", recordCode)
            .add("docmentrecorddocmentidx", LoginUtils.readUserInfo().docmentidx)
            .toAwait<String?>().await()

        // The reply holds the report as a JSON string under "docmentreportparam". That string is
        // parsed a second time into ReportBean.
        return result?.run {
            GsonUtils.fromJson(JSONObject(this).optString("docmentreportparam"), ReportBean::class.java)
        }
    }

    suspend fun loadChartData(recordCode: String): ChartBean? {
        val result = RxHttp.postJson(C.Url.URL_CHART_DATA)
            .add("defineid", 2121)
            .add("docmentrecorddocmentidx", LoginUtils.readUserInfo().docmentidx)
            .add("docmentrecordcode", recordCode)
            .toAwait<String?>().await()

        return result?.run {
            val jsonObject = JSONObject(this)
            val dataParam = jsonObject.optString("docmentdataparam")
            // optString returns "" for a missing key, so fall back to the v2 field on empty
            GsonUtils.fromJson(
                if (dataParam.isNullOrEmpty()) jsonObject.optString("docmentdataparamv2") else dataParam,
                ChartBean::class.java
            )
        }
    }

    /**
     * The reply is returned untyped. A failed request is thrown from await, which the Async
     * wrapper turns into an exceptional future.
     */
    suspend fun useConsumable(pCode: String) = RxHttp.postJson("/mmk/dboapi/AuditUserConsumableQty")
        .add("usercode", UserSPUtils.readUserInfo(false).personphone)    //用户编码
        .add("device", MMKVTools.getDeviceType())     //设备
        .add("softname", "mamak_android")   //软件名称
        .add("organcode", "degas")          //安卓用degas
        .add("platcode", "0")               //平台标识（安卓0）
        .add("pcode", pCode)                //物品编号
        .toAwait<Any?>().await()

    /**
     * Each call builds a new IO scope that is tied to no lifecycle, so the request keeps running
     * after the calling screen closes.
     */
    @JvmStatic
    fun useConsumableAsync(pCode: String): CompletableFuture<Any?> =
        CoroutineScope(Dispatchers.IO).future { useConsumable(pCode) }

    /**
     * Sends the same fields as useConsumable. Only the endpoint differs.
     */
    suspend fun extendConsumable(pCode: String) = RxHttp.postJson("/mmk/dboapi/SetUserConsumable")
        .add("usercode", UserSPUtils.readUserInfo(false).personphone)    //用户编码
        .add("device", MMKVTools.getDeviceType())     //设备
        .add("softname", "mamak_android")   //软件名称
        .add("organcode", "degas")          //安卓用degas
        .add("platcode", "0")               //平台标识（安卓0）
        .add("pcode", pCode)                //物品编号
        .toAwait<Any?>().await()

    /**
     * Used after a code-100 failure, before useConsumable is retried.
     */
    @JvmStatic
    fun extendConsumableAsync(pCode: String): CompletableFuture<Any?> =
        CoroutineScope(Dispatchers.IO).future { extendConsumable(pCode) }
}
