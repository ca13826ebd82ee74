/*
 * Keeps one overlay view, inflated once, that is added to and removed from the window manager
 * above other apps. show always refreshes the title, the time and the optional sub line, and adds
 * the view only if it is not yet attached, so it can be called again on every tick. dismiss
 * removes the view, and the mShowing flag keeps additions and removals paired.
 */
package com.selviro.ysframework.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selviro.ysframework.R;

import java.util.Locale;

/**
 * 训练悬浮窗：训练界面退到后台时，在其他应用之上显示训练名称和时间（需要悬浮窗权限）
 */
public final class DrillWindow {

    private static DrillWindow sInstance;

    public static DrillWindow getInstance(Activity activity) {
        if (sInstance == null) {
            // Keeps the application context rather than the Activity, so the shared instance does
            // not hold the first caller's screen; later calls ignore their activity.
            sInstance = new DrillWindow(activity.getApplicationContext());
        }
        return sInstance;
    }

    private final WindowManager mWindowManager;
    private final View mView;
    private final TextView mTitleView;
    private final TextView mTimeView;
    private final TextView mSubTitleView;
    private final TextView mSubTimeView;
    private boolean mShowing;

    private DrillWindow(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent, so the layout root's own size params are dropped and the window
        // params set in show decide the size.
        mView = LayoutInflater.from(context).inflate(R.layout.drill_window, null);
        mTitleView = mView.findViewById(R.id.tv_title);
        mTimeView = mView.findViewById(R.id.tv_time);
        mSubTitleView = mView.findViewById(R.id.tv_sub_title);
        mSubTimeView = mView.findViewById(R.id.tv_sub_time);
    }

    /**
     * @param time    训练时间（秒）
     * @param subTime 副标题对应的时间（秒），副标题为空时不显示
     */
    public void show(String title, int time, String subTitle, int subTime) {
        mTitleView.setText(title);
        mTimeView.setText(formatTime(time));
        boolean hasSub = !TextUtils.isEmpty(subTitle);
        mSubTitleView.setVisibility(hasSub ? View.VISIBLE : View.GONE);
        mSubTimeView.setVisibility(hasSub ? View.VISIBLE : View.GONE);
        if (hasSub) {
            mSubTitleView.setText(subTitle);
            mSubTimeView.setText(formatTime(subTime));
        }
        // Already attached: the text was just updated, and adding the same view again would fail.
        if (mShowing) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Android O and later allow only TYPE_APPLICATION_OVERLAY for app overlays, and older
        // releases use TYPE_PHONE. Both need the draw-over-other-apps permission, without which
        // addView fails.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so keys and input still go to whatever app is in front.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pinned to the top end corner, which is top right in left-to-right layouts.
        params.gravity = Gravity.TOP | Gravity.END;
        mWindowManager.addView(mView, params);
        mShowing = true;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mWindowManager.removeView(mView);
        mShowing = false;
    }

    private static String formatTime(int seconds) {
        // Minutes are not wrapped into hours, so 3725 seconds shows as 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
