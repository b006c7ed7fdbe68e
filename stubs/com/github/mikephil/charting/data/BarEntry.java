// Stand-in for the MPAndroidChart chart library, which no registry here serves: one bar, with a single value or a stack of values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private float[] yVals;
    private float negativeSum;
    private float positiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    /** A stacked bar; its y is the sum of the values. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        setVals(vals);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        setVals(vals);
    }

    private void setVals(float[] vals) {
        yVals = vals;
        negativeSum = 0f;
        positiveSum = 0f;
        for (float v : vals) {
            if (v <= 0f) {
                negativeSum += Math.abs(v);
            } else {
                positiveSum += v;
            }
        }
    }

    private static float sum(float[] vals) {
        float total = 0f;
        if (vals != null) {
            for (float v : vals) {
                total += v;
            }
        }
        return total;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    public float getNegativeSum() {
        return negativeSum;
    }

    public float getPositiveSum() {
        return positiveSum;
    }
}
