/*
 * Declares candle-chart styling on top of ChartDataSet: shadow, body and bar spacing, candle
 * radius and stroke width, and separate draw flags and paint styles for increasing and decreasing
 * entries.
 */
package app.chart;

import android.graphics.Paint;

public interface CandleDataSet extends ChartDataSet {

    float getShadowWidth();

    float getShadowSize();

    int getShadowColor();

    boolean isDrawIncreasing();

    Paint.Style getIncreasingColorStyle();

    Paint.Style getDecreasingColorStyle();

    boolean isDrawDecreasing();

    float getBodySpace();

    boolean isShowCandleBar();

    float getBarSpace();

    float getCandleRadius();

    float getCandleStrokeWidth();
}
