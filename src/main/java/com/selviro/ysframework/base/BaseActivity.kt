/*
 * Kotlin base activity built on a ViewBinding and an optional ViewModel. onCreate may make the
 * status bar transparent, then sets the binding's root as content. It creates the ViewModel when
 * getViewModel names a class, then calls initCreate and initEvent in that order. It also keeps one
 * loading dialog shown while a counter is above zero. startForResult registers a one-shot result
 * launcher for each call.
 */
package com.selviro.ysframework.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.hjq.base.BaseDialog
import com.selviro.ysframework.ui.common.dialog.WaitDialog
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

/**
 * Kotlin 界面基类：ViewBinding + ViewModel
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    /** 布局绑定，initCreate 之前已设置 */
    protected lateinit var mBinding: VB

    /** getViewModel 不为 null 时创建 */
    protected var mModel: VM? = null

    protected lateinit var mContext: Context

    /** 加载对话框及其显示次数 */
    private var mLoadingDialog: BaseDialog? = null
    private var mLoadingCount = 0

    abstract fun getViewBinding(): VB

    abstract fun getViewModel(): Class<VM>?

    abstract fun initCreate()

    abstract fun initEvent()

    /**
     * 内容是否延伸到状态栏下面（透明状态栏）
     */
    open fun isOverstepStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        if (isOverstepStatusBar()) {
            BarUtils.transparentStatusBar(this)
        }
        // The binding is set before initCreate runs, so subclasses can use mBinding there.
        mBinding = getViewBinding()
        setContentView(mBinding.root)
        // ViewModelProvider scopes the model to this activity, so it is reused across
        // configuration changes. A null class leaves mModel null.
        getViewModel()?.let { mModel = ViewModelProvider(this)[it] }
        initCreate()
        initEvent()
    }

    /**
     * 显示 / 隐藏加载对话框（成对调用）
     */
    fun showLoading(show: Boolean) {
        if (isFinishing || isDestroyed) return
        if (show) {
            // Each show raises the count and each hide lowers it, never below zero. The dialog
            // closes only when the count returns to 0; for example, show, show, hide leaves it
            // open.
            mLoadingCount++
            val dialog = mLoadingDialog ?: WaitDialog.Builder(this).create().also { mLoadingDialog = it }
            if (!dialog.isShowing) dialog.show()
        } else {
            if (mLoadingCount > 0) mLoadingCount--
            if (mLoadingCount == 0) mLoadingDialog?.dismiss()
        }
    }

    /**
     * 打开界面并在返回时回调结果
     */
    fun startForResult(
        clazz: KClass<out Activity>,
        extra: Intent.() -> Unit = {},
        callback: (resultCode: Int, data: Intent?) -> Unit
    ) {
        // lateinit lets the result lambda refer to the launcher that is being assigned.
        lateinit var launcher: ActivityResultLauncher<Intent>
        // The shared counter gives each call a unique key, such as startForResult#1 and then
        // startForResult#2, so several launches can be pending at once.
        launcher = activityResultRegistry.register(
            "startForResult#" + sRequestKey.incrementAndGet(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher.unregister()
            // The launcher is unregistered just before this, so each call's registration handles
            // one result and is not kept afterwards.
            callback(result.resultCode, result.data)
        }
        // extra runs on the new Intent, so callers add extras inside a lambda, such as {
        // putExtra(key, value) }.
        launcher.launch(Intent(this, clazz.java).apply(extra))
    }

    override fun onDestroy() {
        // Closes and drops the loading dialog whatever the count is.
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
        super.onDestroy()
    }

    private companion object {
        val sRequestKey = AtomicInteger()
    }
}
