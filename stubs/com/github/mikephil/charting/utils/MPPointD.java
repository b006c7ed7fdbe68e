// Stand-in for the MPAndroidChart chart library, which no registry here serves: a point in doubles.
package com.github.mikephil.charting.utils;

public class MPPointD {

    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    /** Kept for the library's pooling calls; points are not pooled here. */
    public static void recycleInstance(MPPointD instance) {
    }
}
