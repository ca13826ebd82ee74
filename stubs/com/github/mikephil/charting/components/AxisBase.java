// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's chart manager's calls:
// an axis: its range (NaN = taken from the data), whether it and its labels are drawn.
package com.github.mikephil.charting.components;

public class AxisBase {

    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;
    private boolean mEnabled = true;
    private boolean mDrawLabels = true;

    /**
     * Gives NaN until set; MPAndroidChart returns the range it computed from the data.
     */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean drawLabels) {
        mDrawLabels = drawLabels;
    }
}
