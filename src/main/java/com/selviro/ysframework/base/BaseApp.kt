/*
 * Sets up networking once: an OkHttp client with the configured connect, read and write timeouts
 * is handed to RxHttp with C.Url.HOST as its default domain. A Gson that keeps null fields is
 * registered under C.Constant.GSON_EMPTY. If SERVER doesn't parse as an HTTP URL, no rewriting
 * interceptor is added and requests go to their own hosts.
 */
package com.selviro.ysframework.base

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.selviro.ysframework.BuildConfig
import com.selviro.ysframework.C
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins
import java.util.concurrent.TimeUnit

object BaseApp {

    /**
     * 网络请求（RxHttp）初始化
     */
    fun initNetwork() {
        val builder = OkHttpClient.Builder()
            .connectTimeout(C.Constant.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(C.Constant.READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(C.Constant.WRITE_TIMEOUT, TimeUnit.MILLISECONDS)

        // 设置了服务器（app.server）时，所有请求（C.Url.HOST、记录/耗材、OTA 地址）都发到它，路径不变
        BuildConfig.SERVER.toHttpUrlOrNull()?.let { server ->
            builder.addInterceptor { chain ->
                val request = chain.request()
                // Only scheme, host and port are replaced; path and query stay the same. For
                // example, a request to C.Url.HOST plus /api/x keeps /api/x but goes to the
                // server's scheme, host and port.
                val url = request.url.newBuilder()
                    .scheme(server.scheme)
                    .host(server.host)
                    .port(server.port)
                    .build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }

        RxHttpPlugins.init(builder.build())
            .setDefaultDomain(C.Url.HOST)

        // 上传参数用的 Gson：值为空的字段也保留
        GsonUtils.setGson(C.Constant.GSON_EMPTY, GsonBuilder().serializeNulls().create())
    }
}
