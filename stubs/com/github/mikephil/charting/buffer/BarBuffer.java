// Stand-in for the MPAndroidChart chart library, which no registry here serves: the bar rectangles (left, top, right, bottom, in values) of one data
// set, which the renderer turns into pixels.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {

    public float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int dataSetIndex = 0;
    protected boolean inverted = false;
    protected float barWidth = 1f;
    protected final boolean containsStacks;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        this.containsStacks = containsStacks;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        dataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Floats written so far; the library's size() returns the whole array length.
     */
    public int size() {
        return index;
    }

    public void reset() {
        index = 0;
    }

    private void addBar(float left, float top, float right, float bottom) {
        // Doubles the array when full; the library's buffer is sized up front and does not grow.
        if (index + 4 > buffer.length) {
            float[] larger = new float[Math.max(4, buffer.length * 2)];
            System.arraycopy(buffer, 0, larger, 0, buffer.length);
            buffer = larger;
        }
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    /** Fills the buffer with one rectangle per bar, or per stacked value, from 0 to the value. */
    public void feed(IBarDataSet data) {
        reset();
        float count = data.getEntryCount() * phaseX;
        float half = barWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float x = e.getX();
            float[] vals = e.getYVals();
            if (!containsStacks || vals == null) {
                float y = e.getY();
                float top = Math.max(y, 0f) * phaseY;
                float bottom = Math.min(y, 0f) * phaseY;
                addBar(x - half, inverted ? bottom : top, x + half, inverted ? top : bottom);
            } else {
                float pos = 0f;
                float neg = -e.getNegativeSum();
                for (float value : vals) {
                    float from;
                    float to;
                    // A zero lands on top of the positive stack here; the library puts it at 0
                    // while either stack is empty.
                    if (value >= 0f) {
                        from = pos;
                        to = pos + value;
                        pos = to;
                    } else {
                        from = neg;
                        to = neg + Math.abs(value);
                        neg = to;
                    }
                    float top = Math.max(from, to) * phaseY;
                    float bottom = Math.min(from, to) * phaseY;
                    addBar(x - half, inverted ? bottom : top, x + half, inverted ? top : bottom);
                }
            }
        }
    }
}
