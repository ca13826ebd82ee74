// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's chart manager's calls: the x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
