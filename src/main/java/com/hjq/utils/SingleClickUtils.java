/*
 * Wraps a click listener so that a view passes on at most one click per second. Each wrapper keeps
 * its own last-accepted time. A rejected click neither reaches the listener nor resets that time.
 */
package com.hjq.utils;

import android.view.View;

public final class SingleClickUtils {

    private SingleClickUtils(){
        throw new RuntimeException("无法创建实例");
    }

    public static void setOnSingleClickListener(View view, final View.OnClickListener onClickListener) {
        view.setOnClickListener(new View.OnClickListener() {

            private long previousClickTimeMillis = 0;

            @Override
            public void onClick(View widget) {
                // 当前时间
                long currentTimeMillis = System.currentTimeMillis();
                // 可被允许触发的在上次点击后的最小间隔时间
                long allowClickInterval = previousClickTimeMillis + 1000;
                // 如果当前发生点击的时间比可被允许触发的最小间隔时间还要大
                if (currentTimeMillis >= allowClickInterval) {
                    // Only accepted clicks move the window. Tapping every 500 ms from time T fires
                    // at T, T+1000 and T+2000.
                    previousClickTimeMillis = currentTimeMillis;
                    if (onClickListener != null) {
                        onClickListener.onClick(widget);
                    }
                }
            }
        });
    }
}
