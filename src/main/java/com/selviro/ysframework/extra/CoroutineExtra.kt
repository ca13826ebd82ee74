/*
 * Launches coroutines that show a loading indicator on the topmost activity and route failures to
 * a callback. launchLoading gets the indicator from showLoading, which picks the API by activity
 * type and returns a lambda that closes it. The finally block runs that closer and then onDismiss
 * on every exit path, whether the block succeeds, fails or is cancelled.
 */
package com.selviro.ysframework.extra

import com.blankj.utilcode.util.ActivityUtils
import com.selviro.ysframework.app.AppActivity
import com.selviro.ysframework.base.BaseActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 启动协程：show 为 true 时在最上层界面显示加载对话框；block 出错时交给 error，
 * 并且 Job 以该异常结束（invokeOnCompletion 收到的 cause 不为 null）；最后调用 onDismiss。
 * 协程被取消时不调用 error。
 */
fun CoroutineScope.launchLoading(
    show: Boolean = true,
    error: ((Throwable) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // 异常已交给 error，这里只记录，不再抛给线程
    val handler = CoroutineExceptionHandler { _, throwable -> Timber.w(throwable, "launchLoading") }
    return launch(handler) {
        val loading = if (show) showLoading() else null
        try {
            block()
        } catch (e: Throwable) {
            // After cancellation isActive is false, so a CancellationException, or any failure
            // raised after it, skips error.
            if (isActive) error?.invoke(e)
            throw e
        } finally {
            loading?.invoke()
            onDismiss?.invoke()
        }
    }
}

/**
 * 在最上层界面显示加载对话框，返回关闭它的函数
 */
private fun showLoading(): (() -> Unit)? {
    // If there is no top activity, or it is neither type, the result is null and the block runs
    // without an indicator.
    when (val activity = ActivityUtils.getTopActivity()) {
        is BaseActivity<*, *> -> {
            activity.showLoading(true)
            return { activity.showLoading(false) }
        }

        is AppActivity -> {
            activity.showDialog()
            return { activity.hideDialog() }
        }

        else -> return null
    }
}
