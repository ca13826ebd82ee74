/*
 * Base activity for app screens that adds a title bar, status bar setup and a shared loading
 * dialog on top of BaseActivity. After the layout is set, it finds the first TitleBar in the
 * content tree, fills in its title and makes its left button go back. It then makes the status bar
 * transparent and pushes the title bar below it. As an OnHttpListener it shows the loading dialog
 * when a request starts, hides it when the request ends and toasts failures. A counter lets
 * overlapping requests share one dialog.
 */
package com.selviro.ysframework.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.ToastAction;
import com.hjq.http.listener.OnHttpListener;
import com.selviro.ysframework.ui.common.dialog.WaitDialog;

import okhttp3.Call;

/**
 * Activity 业务基类：标题栏、状态栏、加载对话框、网络请求回调
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 加载对话框 */
    private BaseDialog mDialog;
    /** 对话框数量 */
    private int mDialogCount;

    /**
     * 当前加载对话框是否在显示中
     */
    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 显示加载对话框（300 毫秒内结束的请求不显示）
     */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Counts open requests. The dialog appears only if the count is still above zero after 300
        // ms, so a request that ends sooner never shows it. For example, start and then end within
        // 100 ms takes the count to 1 and back to 0, and the delayed task returns early.
        mDialogCount++;
        // Posted through HandlerAction with this activity as the token, so BaseActivity.onDestroy
        // removes the task if it is still pending.
        postDelayed(() -> {
            if (mDialogCount <= 0 || isFinishing() || isDestroyed()) {
                return;
            }
            if (mDialog == null) {
                mDialog = new WaitDialog.Builder(this).create();
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }, 300);
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The count never drops below zero, so an extra hide call can't cancel out a later show.
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        // Dismisses only when the last open request ends. For example, two requests give a count
        // of 2; the first hide leaves 1 and the dialog stays up.
        if (mDialogCount != 0 || mDialog == null || !mDialog.isShowing()) {
            return;
        }
        mDialog.dismiss();
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // 标题栏没有标题时显示 Activity 的标题，左边点击返回
            if (titleBar.getTitle() == null || titleBar.getTitle().length() == 0) {
                titleBar.setTitle(getTitle());
            }
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View view) {
                    onBackPressed();
                }
            });
        }

        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            BarUtils.transparentStatusBar(this);
            BarUtils.setStatusBarLightMode(this, isStatusBarDarkFont());
            // 标题栏让出状态栏的高度
            if (titleBar != null) {
                // Adds a top margin equal to the status bar height, because the transparent bar
                // lets content draw underneath it.
                BarUtils.addMarginTopEqualStatusBarHeight(titleBar);
            }
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 布局中的标题栏（没有时为 null）
     */
    @Nullable
    public TitleBar getTitleBar() {
        // The title bar is found once and cached. If the search returns null, it is repeated on
        // the next call.
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    /**
     * Depth-first search that returns the first TitleBar in child order, or null for a null group
     * or when none is found.
     */
    private static TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the title bar's text in step with the activity title whenever a title is set.
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    /**
     * {@link OnHttpListener}
     */

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already removed any pending show task, so the dialog is dismissed
        // here only if it is already visible, and is then dropped.
        if (isShowDialog()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
