/*
 * Supplies a global style for the title bar: white background, the AppCompat back arrow, dark
 * title text and grey child text. Text sizes are converted from sp and heights and padding from
 * dp, so they follow the device density and font scale. Each getter builds a new value on every
 * call.
 */
package com.selviro.ysframework.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.bar.ITitleBarStyle;

/**
 * 标题栏全局样式：白底、返回箭头、深色标题
 */
public final class TitleBarStyle implements ITitleBarStyle {

    @Override
    public Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public Drawable getBackButtonDrawable(Context context) {
        // The arrow comes from the AppCompat library, so the app must include it.
        return ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    @Override
    public int getTitleColor(Context context) {
        return Color.parseColor("#222222");
    }

    @Override
    public int getChildColor(Context context) {
        return Color.parseColor("#666666");
    }

    @Override
    public float getTitleSize(Context context) {
        // A 17 sp title against 15 sp for the side buttons.
        return SizeUtils.sp2px(17);
    }

    @Override
    public float getChildSize(Context context) {
        return SizeUtils.sp2px(15);
    }

    @Override
    public int getTitleBarHeight(Context context) {
        // A 50 dp bar with 12 dp horizontal padding on each child.
        return SizeUtils.dp2px(50);
    }

    @Override
    public int getChildHorizontalPadding(Context context) {
        return SizeUtils.dp2px(12);
    }
}
