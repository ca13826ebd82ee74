/*
 * Shows a load-more footer for SmartRefreshLayout that draws three dots centred in the view. While
 * loading, each dot's radius pulses between 30% and 100%, and every dot is offset by a quarter of
 * the 750 ms period. dispatchDraw invalidates itself as long as mAnimating is true, so the
 * animation runs frame by frame until onFinish clears the flag. Then one last draw shows the dots
 * at full size.
 */
package com.selviro.ysframework.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 球脉冲的上拉加载底部：三个小球，加载时依次缩放
 */
public final class SmartBallPulseFooter extends SimpleComponent implements RefreshFooter {

    /** 一次脉冲的时长 */
    private static final long PULSE_DURATION = 750;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius = SizeUtils.dp2px(4);
    private final float mSpace = SizeUtils.dp2px(6);
    private long mStartTime;
    private boolean mAnimating;

    public SmartBallPulseFooter(Context context) {
        super(context, null, 0);
        // Layouts skip drawing by default, and this footer paints its own dots.
        setWillNotDraw(false);
        setMinimumHeight(SizeUtils.dp2px(60));
        mPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Uses the second colour, if one is given, for the dots and ignores the first.
        if (colors.length > 1) {
            mPaint.setColor(colors[1]);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        long time = SystemClock.uptimeMillis() - mStartTime;
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (mAnimating) {
                // 每个小球晚 1/4 周期开始：缩小到 0.3 再放大回来
                float phase = ((time + i * PULSE_DURATION / 4) % PULSE_DURATION) / (float) PULSE_DURATION;
                // Phase 0 or near 1 gives 1.0, and phase 0.5 gives 0.3, so each dot shrinks and
                // grows back once per period.
                scale = 0.3f + 0.7f * Math.abs(1f - 2f * phase);
            }
            // i-1 runs -1, 0 and 1, so the middle dot sits on the centre and the others are one
            // diameter plus spacing to each side.
            float x = centerX + (i - 1) * (mRadius * 2 + mSpace);
            canvas.drawCircle(x, centerY, mRadius * scale, mPaint);
        }
        if (mAnimating) {
            invalidate();
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // A repeated start does not reset the clock, so the pulse keeps going without a jump.
        if (!mAnimating) {
            mAnimating = true;
            mStartTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mAnimating = false;
        invalidate();
        return 0;
    }
}
