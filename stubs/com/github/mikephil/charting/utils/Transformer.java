// Stand-in for the MPAndroidChart chart library, which no registry here serves: turns data values into pixels inside the content area and back.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges that span the content area. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    private float toPixelX(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / xRange * mViewPortHandler.contentWidth();
    }

    private float toPixelY(float y) {
        float share = (y - yMin) / yRange;
        if (inverted) {
            share = 1f - share;
        }
        return mViewPortHandler.contentBottom() - share * mViewPortHandler.contentHeight();
    }

    /** Turns pairs of values (x, y, x, y...) into pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = toPixelX(pts[i]);
            pts[i + 1] = toPixelY(pts[i + 1]);
        }
    }

    /** Turns a rectangle of values (left, top, right, bottom) into pixels, in place. */
    public void rectValueToPixel(RectF r) {
        float left = toPixelX(r.left);
        float right = toPixelX(r.right);
        float top = toPixelY(r.top);
        float bottom = toPixelY(r.bottom);
        r.set(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }

    public MPPointD getPixelForValues(float x, float y) {
        return MPPointD.getInstance(toPixelX(x), toPixelY(y));
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float share = (mViewPortHandler.contentBottom() - y) / Math.max(1f, mViewPortHandler.contentHeight());
        if (inverted) {
            share = 1f - share;
        }
        double valueX = xMin + (x - mViewPortHandler.contentLeft()) / Math.max(1f, mViewPortHandler.contentWidth()) * xRange;
        return MPPointD.getInstance(valueX, yMin + share * yRange);
    }
}
