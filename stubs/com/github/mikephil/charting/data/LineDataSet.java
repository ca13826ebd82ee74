// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's chart manager's calls:
// the points of one line, with its colour, width and optional fill below it.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    private final List<Entry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    /**
     * A new data set starts with a line width of 1 in this stub, unlike MPAndroidChart, where a
     * LineDataSet starts at 2.5.
     */
    private float mLineWidth = 1f;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public boolean addEntry(Entry entry) {
        return mEntries.add(entry);
    }

    public void clear() {
        mEntries.clear();
    }

    /** The largest y, 0 when there are no points. */
    public float getYMax() {
        float max = 0f;
        for (int i = 0; i < mEntries.size(); i++) {
            max = i == 0 ? mEntries.get(i).getY() : Math.max(max, mEntries.get(i).getY());
        }
        return max;
    }

    /** The largest x, 0 when there are no points. */
    public float getXMax() {
        // With no points MPAndroidChart gives -Float.MAX_VALUE from both getXMax and getYMax,
        // where this stub gives 0; with only negative x values this stub also gives 0 rather than
        // the largest x.
        float max = 0f;
        for (Entry entry : mEntries) {
            max = Math.max(max, entry.getX());
        }
        return max;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }
}
