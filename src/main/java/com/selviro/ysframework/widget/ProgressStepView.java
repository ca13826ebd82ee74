/*
 * Draws a row of rounded segments, one per step, with finished ones in the accent colour, and
 * optionally the done/total count at the right end. show clamps the counts, stores them and
 * invalidates. onMeasure asks for a height of 16dp plus padding. onDraw places the text first,
 * then splits the width that is left into equal segments with small gaps.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selviro.ysframework.R;

/**
 * A row of step segments, one per step: the first done ones in the accent colour, the rest grey.
 * show(true, ...) also writes "done/total" at the right end.
 */
public class ProgressStepView extends View {

    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTodoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private boolean mShowText;
    private int mDone;
    private int mTotal;

    public ProgressStepView(Context context) {
        this(context, null);
    }

    public ProgressStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDonePaint.setColor(ContextCompat.getColor(context, R.color.common_accent_color));
        mTodoPaint.setColor(ContextCompat.getColor(context, R.color.text_disable_color));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.common_text_color));
        mTextPaint.setTextSize(dp(12));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * @param showText whether to write "done/total" after the steps
     * @param done     steps done
     * @param total    all steps
     */
    public void show(boolean showText, int done, int total) {
        mShowText = showText;
        mTotal = Math.max(total, 0);
        // done is kept within 0..total: show(false, 7, 5) draws 5 of 5 done, and a negative total
        // becomes 0.
        mDone = Math.max(0, Math.min(done, mTotal));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the 16dp height unless the parent gives an exact height or a smaller
        // limit.
        int height = resolveSize((int) dp(16) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The vertical centre of the padded area, shared by the text and the segments.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (mShowText) {
            String text = mDone + "/" + mTotal;
            // ascent is negative, so subtracting half of descent plus ascent from centerY centres
            // the text's glyph box on the line.
            canvas.drawText(text, right, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
            // The segments give up the text's width plus an 8dp gap, so a wide count can leave no
            // room and end drawing below.
            right -= mTextPaint.measureText(text) + dp(8);
        }
        // Nothing to draw for zero steps, or when the text and padding use all the width.
        if (mTotal == 0 || right <= left) {
            return;
        }
        float barHeight = dp(6);
        // The gap is 4dp but never more than a quarter of one step's share, and a single step has
        // none. For 300px over 5 steps at density 3, the share is 60 and its quarter 15, so the
        // gap is min(12, 15) = 12.
        float gap = mTotal > 1 ? Math.min(dp(4), (right - left) / mTotal / 4) : 0;
        // The gaps are taken out first and the rest split evenly: (300 − 12·4) / 5 = 50.4px per
        // segment.
        float segment = (right - left - gap * (mTotal - 1)) / mTotal;
        for (int i = 0; i < mTotal; i++) {
            float start = left + i * (segment + gap);
            mRect.set(start, centerY - barHeight / 2, start + segment, centerY + barHeight / 2);
            // A corner radius of half the bar height rounds the ends fully. The first mDone
            // segments use the done paint.
            canvas.drawRoundRect(mRect, barHeight / 2, barHeight / 2, i < mDone ? mDonePaint : mTodoPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
