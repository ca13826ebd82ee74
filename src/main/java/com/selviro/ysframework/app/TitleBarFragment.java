/*
 * Fragment base that adds title bar and status bar handling plus optional EventBus registration.
 * Once the view is created, it finds a TitleBar in the view tree and, when the status bar is
 * enabled, pushes it below the status bar. Each resume reapplies the transparent status bar and
 * its icon mode. When isUseEventBus returns true, the fragment registers on its first init and
 * unregisters when its view is destroyed.
 */
package com.selviro.ysframework.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.hjq.bar.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 带标题栏的 Fragment 业务基类：沉浸式状态栏、EventBus 注册
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 标题栏让出状态栏的高度
        TitleBar titleBar = getTitleBar();
        if (titleBar != null && isStatusBarEnabled()) {
            BarUtils.addMarginTopEqualStatusBarHeight(titleBar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // Reapplied on every resume because the activity's status bar is shared with other
            // fragments that may have changed it.
            BarUtils.transparentStatusBar(requireActivity());
            BarUtils.setStatusBarLightMode(requireActivity(), isStatusBarDarkFont());
        }
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        // The isRegistered check keeps a second init from registering twice, which EventBus
        // rejects.
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, which clears mLoading, so the next view's initFragment
        // registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * 是否在 Fragment 使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 状态栏字体深色模式（默认与所在的 Activity 一致）
     */
    protected boolean isStatusBarDarkFont() {
        return getAttachActivity().isStatusBarDarkFont();
    }

    /**
     * 是否接收 EventBus 事件（返回 true 时在界面可用期间注册）
     */
    protected boolean isUseEventBus() {
        return false;
    }

    /**
     * 布局中的标题栏（没有时为 null）
     */
    @Nullable
    public TitleBar getTitleBar() {
        View view = getView();
        return view instanceof ViewGroup ? obtainTitleBar((ViewGroup) view) : null;
    }

    private static TitleBar obtainTitleBar(ViewGroup group) {
        // The root itself counts as a match; after that, ViewGroup children are searched
        // depth-first, and the first match or null is returned.
        if (group instanceof TitleBar) {
            return (TitleBar) group;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) child);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
