/*
 * Base fragment that builds its view from the subclass's ViewBinding and then runs the setup
 * hooks. onAttach stores the context and the host activity. onCreateView asks getViewBinding for
 * the binding and returns its root. onViewCreated then calls initData followed by initEvent, so
 * both hooks can use mBinding, mContext and mActivity.
 */
package com.selviro.ysframework.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Kotlin Fragment 基类：ViewBinding
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /** 布局绑定，initData 之前已设置 */
    protected lateinit var mBinding: VB

    protected lateinit var mContext: Context

    protected lateinit var mActivity: Activity

    abstract fun getViewBinding(layoutInflater: LayoutInflater): VB?

    abstract fun initData()

    abstract fun initEvent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null binding gives no view, so onViewCreated, initData and initEvent never run and
        // mBinding stays unset.
        val binding = getViewBinding(inflater) ?: return null
        mBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initEvent()
    }
}
