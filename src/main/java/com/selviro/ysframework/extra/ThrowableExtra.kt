package com.selviro.ysframework.extra

import com.blankj.utilcode.util.StringUtils
import com.selviro.ysframework.R
import rxhttp.wrapper.exception.ParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 服务器返回的业务码（请求失败时的 code）；不是服务器业务错误时为 null
 */
fun Throwable.getCode(): Int? = (this as? ParseException)?.errorCode?.toIntOrNull()

/**
 * 给用户看的错误信息：服务器业务错误用服务器的提示，网络错误用对应的提示
 */
fun Throwable.getMsg(): String? = when (this) {
    is ParseException -> message ?: errorCode
    is UnknownHostException, is ConnectException -> StringUtils.getString(R.string.framework_http_network_error)
    is SocketTimeoutException -> StringUtils.getString(R.string.framework_http_timeout)
    else -> message ?: StringUtils.getString(R.string.framework_http_fail)
}
