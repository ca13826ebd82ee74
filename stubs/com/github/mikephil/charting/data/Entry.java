// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's chart manager's calls:
// one point of a line (x, y).
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
