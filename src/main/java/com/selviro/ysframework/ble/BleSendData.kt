/*
 * Pairs a send coroutine's Job with the continuation that takes its reply.
 */
package com.selviro.ysframework.ble

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

data class BleSendData(
    //协程
    var job: Job,
    //接收到蓝牙发送返回值传递给发送方
    val cancellable: CancellableContinuation<Any>,
)
