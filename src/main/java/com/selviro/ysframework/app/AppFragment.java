/*
 * Base fragment that inflates getLayoutId and then runs initView and initData on the first
 * onResume of each view, so setup waits until the fragment is actually resumed. The mLoading flag
 * is cleared whenever a view is created or destroyed, so a recreated view is set up again. It
 * looks up views in its own root view and uses its arguments as its bundle. It forwards request
 * start, failure and end to the host AppActivity, so the activity's loading dialog and toasts
 * serve the fragment too.
 */
package com.selviro.ysframework.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.action.BundleAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.ToastAction;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 * Fragment 业务基类：布局、懒加载（首次可见时 initView / initData）、点击、参数、吐司、网络请求回调
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment
        implements ClickAction, HandlerAction, BundleAction, ToastAction, OnHttpListener<Object> {

    /** Activity 对象 */
    private A mActivity;
    /** 当前是否加载过 */
    private boolean mLoading;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is checked only against AppActivity, the erasure of A. A host that isn't an
        // AppActivity throws here, while a host of the wrong AppActivity subclass shows up only
        // later.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset here as well as in onDestroyView, so a fresh view always gets exactly one
        // initFragment on its next resume.
        mLoading = false;
        // A layout id of zero or less yields no view, and findViewById's requireView then throws.
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, resume, pause and resume again on the same view runs initFragment only
        // once.
        if (!mLoading) {
            mLoading = true;
            initFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoading = false;
        // Drops this fragment's posted tasks together with the view they would touch.
        removeCallbacks();
    }

    protected void initFragment() {
        initView();
        initData();
    }

    /**
     * 获取布局 ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取绑定的 Activity
     */
    public A getAttachActivity() {
        return mActivity;
    }

    /**
     * 根据 id 查找布局中的 View
     */
    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        // Needs a created view; requireView throws before onCreateView and after onDestroyView.
        return requireView().findViewById(id);
    }

    /**
     * 跳转 Activity
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    /**
     * {@link OnHttpListener}：交给所在的 Activity 处理（加载对话框、错误提示）
     */

    @Override
    public void onStart(Call call) {
        // Between onDetach and the next onAttach mActivity is null, so request callbacks that
        // arrive then are dropped.
        if (mActivity != null) {
            mActivity.onStart(call);
        }
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        if (mActivity != null) {
            mActivity.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mActivity != null) {
            mActivity.onEnd(call);
        }
    }
}
