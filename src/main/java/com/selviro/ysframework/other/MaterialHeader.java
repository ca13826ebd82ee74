/*
 * Shows a pull-to-refresh header for SmartRefreshLayout as one centred indeterminate progress bar.
 * The bar starts invisible. While the user drags, its alpha and scale follow the pull fraction,
 * capped at 1. When the refresh starts it snaps to full size, and when it finishes it shrinks and
 * fades out over 200 ms. onFinish returns the same 200, so the layout waits for the fade before
 * closing the header.
 */
package com.selviro.ysframework.other;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Material 风格的下拉刷新头部：一个圆形进度，下拉时随拉动显现，刷新时转动
 */
public final class MaterialHeader extends SimpleComponent implements RefreshHeader {

    private final ProgressBar mProgressView;

    public MaterialHeader(Context context) {
        super(context, null, 0);
        setGravity(Gravity.CENTER);
        // A 60 dp minimum height gives the 36 dp progress room and sets the header height.
        setMinimumHeight(SizeUtils.dp2px(60));
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        int size = SizeUtils.dp2px(36);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mProgressView, params);
        // Hidden until a drag starts, so a resting header shows nothing.
        mProgressView.setAlpha(0f);
    }

    /**
     * 设置进度的颜色（取第一个）
     */
    public MaterialHeader setColorSchemeColors(@ColorInt int... colors) {
        // Only the first colour is used; an empty call changes nothing.
        if (colors.length > 0) {
            mProgressView.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only user drags update the bar, so the layout's own settle animations leave it as the
        // last drag set it.
        if (isDragging) {
            // The fraction can pass 1 when pulled beyond the header height; the cap stops the bar
            // growing larger than its size.
            float value = Math.min(1f, percent);
            mProgressView.setAlpha(value);
            mProgressView.setScaleX(value);
            mProgressView.setScaleY(value);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgressView.setAlpha(1f);
        mProgressView.setScaleX(1f);
        mProgressView.setScaleY(1f);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgressView.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(200).start();
        // Matches the fade duration above.
        return 200;
    }
}
