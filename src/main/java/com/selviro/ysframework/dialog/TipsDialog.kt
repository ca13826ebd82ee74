/*
 * Builds a tips dialog on CommonDialog.Builder with a content text and confirm, cancel and dismiss
 * callbacks. Every setter returns the builder so calls chain. init clears the title and the cancel
 * text, so the cancel button only gets text once setOnCancelListener runs. onClick routes clicks
 * on the two buttons to the stored lambdas, and show attaches the dismiss callback to the dialog
 * that super.show created.
 */
package com.selviro.ysframework.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.selviro.ysframework.R
import com.selviro.ysframework.ui.common.dialog.CommonDialog

/**
 * 提示对话框：内容、可选标题、确定按钮，设置了取消监听时才有取消按钮。
 * 按钮监听返回 null 或 true 时关闭对话框，返回 false 时保持显示。
 */
class TipsDialog(context: Context) : CommonDialog.Builder<TipsDialog>(context) {

    private val mContentView: TextView

    private var mConfirmListener: (() -> Boolean?)? = null
    private var mCancelListener: (() -> Boolean?)? = null

    /** 关闭时回调 */
    private var mDismissListener: ((TipsDialog) -> Unit)? = null

    /**
     * setCustomView must come first, because the content TextView is looked up in the inflated
     * dialog_tips layout.
     */
    init {
        setCustomView(R.layout.dialog_tips)
        mContentView = findViewById(R.id.tv_tips_content)
        setTitle(null as CharSequence?)
        setCancel(null as CharSequence?)
    }

    fun setContentText(text: CharSequence?): TipsDialog {
        mContentView.text = text
        return this
    }

    fun setOnConfirmListener(listener: () -> Boolean?): TipsDialog {
        mConfirmListener = listener
        return this
    }

    fun setOnConfirmListener(text: CharSequence?, listener: () -> Boolean?): TipsDialog {
        setConfirm(text ?: context.getString(R.string.framework_dialog_confirm))
        return setOnConfirmListener(listener)
    }

    fun setOnCancelListener(listener: () -> Boolean?): TipsDialog {
        return setOnCancelListener(null, listener)
    }

    fun setOnCancelListener(text: CharSequence?, listener: () -> Boolean?): TipsDialog {
        setCancel(text ?: context.getString(R.string.framework_dialog_cancel))
        mCancelListener = listener
        return this
    }

    fun setOnDismissListener(listener: ((TipsDialog) -> Unit)?): TipsDialog {
        mDismissListener = listener
        return this
    }

    override fun show() {
        super.show()
        // The lambda reads mDismissListener only when dismissal happens, so a listener set after
        // show still fires.
        dialog?.setOnDismissListener { mDismissListener?.invoke(this) }
    }

    override fun onClick(view: View) {
        val listener = when (view.id) {
            // Clicks on any other view return early and never dismiss.
            R.id.tv_ui_confirm -> mConfirmListener
            R.id.tv_ui_cancel -> mCancelListener
            else -> return
        }
        // A button with no listener gives null here, which is not false, so it still closes the
        // dialog.
        if (listener?.invoke() != false) {
            autoDismiss()
        }
    }
}
