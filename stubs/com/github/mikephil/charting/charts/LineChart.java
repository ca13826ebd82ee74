// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's use: the LineChart view that
// layouts hold, with the members its chart manager calls. It draws the lines of the entries it holds within its
// axes' ranges, shows at most the visible x range at a time (moveViewToX scrolls), and can be dragged sideways.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Extends View, not a ViewGroup as MPAndroidChart's Chart does; no legend, description or grid
 * lines are drawn.
 */
public class LineChart extends View {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private float mVisibleXRangeMaximum = Float.NaN;
    private float mLowestVisibleX;
    private boolean mDragEnabled = true;
    private float mLastTouchX;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
        // MPAndroidChart enables the right axis by default; here it is off, and onDraw never draws
        // it anyway.
        mAxisRight.setEnabled(false);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** The widest x range shown at once; NaN (the default) shows the whole x range. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        moveViewToX(mLowestVisibleX);
    }

    /** Scrolls so that the left edge shows this x (kept within the x range). */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = Math.max(getXChartMin(), Math.min(xValue, getXChartMax() - getVisibleXRange()));
        invalidate();
    }

    public float getLowestVisibleX() {
        return mLowestVisibleX;
    }

    public float getHighestVisibleX() {
        return mLowestVisibleX + getVisibleXRange();
    }

    /** Redraws after the data's entries changed. */
    public void notifyDataSetChanged() {
        moveViewToX(mLowestVisibleX);
    }

    /**
     * With no axis minimum set this gives 0, not the data's smallest x as in MPAndroidChart.
     */
    public float getXChartMin() {
        return Float.isNaN(mXAxis.getAxisMinimum()) ? 0f : mXAxis.getAxisMinimum();
    }

    public float getXChartMax() {
        if (!Float.isNaN(mXAxis.getAxisMaximum())) {
            return mXAxis.getAxisMaximum();
        }
        return mData == null ? 0f : mData.getXMax();
    }

    public float getVisibleXRange() {
        float range = getXChartMax() - getXChartMin();
        return Float.isNaN(mVisibleXRangeMaximum) ? range : Math.min(range, mVisibleXRangeMaximum);
    }

    /**
     * Unset limits give 0 and the data's largest y, without the top and bottom spacing
     * MPAndroidChart adds.
     */
    private float getYMin() {
        return Float.isNaN(mAxisLeft.getAxisMinimum()) ? 0f : mAxisLeft.getAxisMinimum();
    }

    private float getYMax() {
        if (!Float.isNaN(mAxisLeft.getAxisMaximum())) {
            return mAxisLeft.getAxisMaximum();
        }
        float max = 0f;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float yMin = getYMin();
        float yMax = getYMax();
        // Only the y minimum and maximum are labelled, as whole numbers, where MPAndroidChart
        // spreads several labels along the axis.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            String maxText = String.valueOf((int) yMax);
            left += mTextPaint.measureText(maxText) + 4 * density;
            canvas.drawText(maxText, getPaddingLeft(), top + mTextPaint.getTextSize(), mTextPaint);
            canvas.drawText(String.valueOf((int) yMin), getPaddingLeft(), bottom, mTextPaint);
        }
        // Labels go below the plot, though MPAndroidChart's x axis sits on top by default; only
        // the visible ends are labelled.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            bottom -= mTextPaint.getTextSize() + 2 * density;
            canvas.drawText(String.valueOf((int) getLowestVisibleX()), left, getHeight() - getPaddingBottom(), mTextPaint);
            String end = String.valueOf((int) getHighestVisibleX());
            canvas.drawText(end, right - mTextPaint.measureText(end), getHeight() - getPaddingBottom(), mTextPaint);
        }
        float xRange = getVisibleXRange();
        float yRange = yMax - yMin;
        if (mData == null || xRange <= 0 || yRange <= 0 || right <= left || bottom <= top) {
            return;
        }
        float xScale = (right - left) / xRange;
        float yScale = (bottom - top) / yRange;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                float x = left + (entry.getX() - mLowestVisibleX) * xScale;
                float y = bottom - (Math.max(yMin, Math.min(yMax, entry.getY())) - yMin) * yScale;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(left + (entries.get(entries.size() - 1).getX() - mLowestVisibleX) * xScale, bottom);
                fill.lineTo(left + (entries.get(0).getX() - mLowestVisibleX) * xScale, bottom);
                fill.close();
                mLinePaint.setStyle(Paint.Style.FILL);
                mLinePaint.setColor(set.getFillColor());
                mLinePaint.setAlpha(85);
                canvas.drawPath(fill, mLinePaint);
                mLinePaint.setAlpha(255);
                mLinePaint.setStyle(Paint.Style.STROKE);
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, mLinePaint);
        }
        canvas.restore();
    }

    /**
     * Only a one-finger sideways drag is handled; MPAndroidChart also zooms by pinch and double
     * tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragEnabled || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastTouchX;
                mLastTouchX = event.getX();
                moveViewToX(mLowestVisibleX - dx * getVisibleXRange() / getWidth());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
