// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's chart manager's calls: a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
