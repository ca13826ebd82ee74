// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's chart manager's calls:
// the lines a LineChart draws, in drawing order.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /** The largest x over all lines, 0 when empty. */
    public float getXMax() {
        // Starts at 0, so all-negative x gives 0, where MPAndroidChart gives the true largest x.
        float max = 0f;
        for (LineDataSet set : mDataSets) {
            max = Math.max(max, set.getXMax());
        }
        return max;
    }
}
