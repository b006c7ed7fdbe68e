// Stand-in for the MPAndroidChart chart library, which no registry here serves: a point in floats
// (such as the offset of a data set's icons).
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
