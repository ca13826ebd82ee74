/*
 * Supplies the toast library with a view and a position. The view is a centred text view with
 * white text and a rounded, translucent dark background. It is placed at the centre of the screen
 * with no offset. The library calls createView to get the view and the three getters to place it.
 */
package com.selviro.ysframework.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Toast 样式：屏幕中间的黑色半透明圆角白字
 */
public final class ToastStyle implements com.hjq.toast.IToastStyle {

    @Override
    public View createView(Context context) {
        TextView textView = new TextView(context);
        // Uses the platform message id, so the text view can be found by that standard id.
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        // Padding and corner radius are given in dp and converted to pixels for the current screen
        // density.
        int horizontal = SizeUtils.dp2px(24);
        int vertical = SizeUtils.dp2px(16);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(SizeUtils.dp2px(10));
        textView.setBackground(background);
        return textView;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
