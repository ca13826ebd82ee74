/*
 * Base activity that, once created, sets the layout from getLayoutId and then runs initView and
 * initData in that order, so subclasses only supply those three hooks. It also sends
 * startActivityForResult results to per-call callbacks kept in a SparseArray keyed by request
 * code. The launch stores the callback under a random code, and onActivityResult looks it up,
 * removes it and calls it, or falls back to the normal path when nothing matches. Main-thread
 * tasks posted through HandlerAction are cleared in onDestroy.
 */
package com.hjq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.BundleAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;

import java.util.Random;

/**
 * Activity 技术基类
 */
public abstract class BaseActivity extends AppCompatActivity
        implements ActivityAction, ClickAction, HandlerAction, BundleAction {

    /** Activity 回调集合 */
    private SparseArray<OnActivityCallback> mActivityCallbacks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /**
     * Subclasses can override this to add steps, but initLayout must run first so the views exist
     * before initView looks them up.
     */
    protected void initActivity() {
        initLayout();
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
     * 初始化布局
     */
    protected void initLayout() {
        // A layout id of zero or below means no content view is set here, and the subclass sets
        // its own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    /**
     * startActivityForResult 方法优化：结果交给回调
     */
    public void startActivityForResult(Intent intent, @Nullable OnActivityCallback callback) {
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        // 请求码必须在 2 的 16 次方以内
        int requestCode = new Random().nextInt((int) Math.pow(2, 16));
        // The request code is drawn from 0 to 65535, since Math.pow(2, 16) is 65536. A null
        // callback is stored too, and then onActivityResult finds nothing and falls through to
        // super.
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback;
        if (mActivityCallbacks != null && (callback = mActivityCallbacks.get(requestCode)) != null) {
            // The callback is removed before it is invoked, so each one fires for one result only.
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HANDLER lives on the main looper beyond this activity, so every task this activity
        // posted with postDelayed is dropped here.
        removeCallbacks();
    }

    public interface OnActivityCallback {

        /**
         * 结果回调
         *
         * @param resultCode 结果码
         * @param data       数据
         */
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
