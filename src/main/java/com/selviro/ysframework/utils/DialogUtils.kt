/*
 * Builds a TipsDialog through its chained setters, shows it at once and returns it, so the caller
 * can still change or close the dialog afterwards.
 */
package com.selviro.ysframework.utils

import android.content.Context
import com.selviro.ysframework.dialog.TipsDialog

/**
 * 提示对话框
 */
object DialogUtils {

    /**
     * 显示提示对话框：title 为 null 时不显示标题，onDismiss 在对话框关闭时回调
     */
    fun showTipsDialog(
        context: Context,
        content: String?,
        title: String? = null,
        onDismiss: ((TipsDialog) -> Unit)? = null
    ): TipsDialog {
        return TipsDialog(context)
            .setTitle(title)
            .setContentText(content)
            .setOnDismissListener(onDismiss)
            .also { it.show() }
    }
}
