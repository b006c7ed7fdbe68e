// Stand-in for the MPAndroidChart chart library, which no registry here serves: draws each line data set as straight segments between its points,
// with an optional filled area, point circles and value labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws line data sets from pixel points that pixels() computes fresh for each step: the
 * animator's x phase cuts how many entries appear, and its y phase scales their values. drawData
 * strokes the line and its fill, drawValues writes labels above the points, drawExtras adds
 * circles, and drawHighlighted a vertical marker.
 */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    private final Path linePath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    private float[] pixels(ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            float[] pts = pixels(set);
            if (pts.length < 2) {
                continue;
            }
            linePath.reset();
            linePath.moveTo(pts[0], pts[1]);
            // Points are joined by straight segments, with an extra corner in stepped mode; the
            // cubic and horizontal bezier modes, which the library draws as curves, are straight
            // here.
            for (int i = 2; i < pts.length; i += 2) {
                if (set.getMode() == com.github.mikephil.charting.data.LineDataSet.Mode.STEPPED) {
                    linePath.lineTo(pts[i], pts[i - 1]);
                }
                linePath.lineTo(pts[i], pts[i + 1]);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(linePath);
                // The fill always closes at the bottom of the content area; the library closes it
                // at the line given by the data set's fill formatter.
                fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
                fill.lineTo(pts[0], mViewPortHandler.contentBottom());
                fill.close();
                if (set.getFillDrawable() != null) {
                    int save = c.save();
                    c.clipPath(fill);
                    set.getFillDrawable().setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                            (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                    set.getFillDrawable().draw(c);
                    c.restoreToCount(save);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getFillColor());
                    mRenderPaint.setAlpha(set.getFillAlpha());
                    c.drawPath(fill, mRenderPaint);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setPathEffect(set.getDashPathEffect());
            c.drawPath(linePath, mRenderPaint);
            mRenderPaint.setPathEffect(null);
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isDrawValuesEnabled() || !set.isVisible()) {
                continue;
            }
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setColor(set.getValueTextColor());
            float[] pts = pixels(set);
            for (int i = 0; i * 2 < pts.length; i++) {
                String text = set.getValueFormatter().getPointLabel(set.getEntryForIndex(i));
                if (text != null) {
                    c.drawText(text, pts[i * 2], pts[i * 2 + 1] - Utils.convertDpToPixel(5f), mValuePaint);
                }
            }
        }
    }

    /** Draws the point circles, with their holes. */
    @Override
    public void drawExtras(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled()) {
                continue;
            }
            float[] pts = pixels(set);
            for (int i = 0; i * 2 < pts.length; i++) {
                mRenderPaint.setColor(set.getCircleColor(i));
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleRadius(), mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mRenderPaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleHoleRadius(), mRenderPaint);
                }
            }
        }
    }

    /** A vertical line through the selected point. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || indices == null) {
            return;
        }
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            MPPointD p = trans.getPixelForValues(high.getX(), 0f);
            mHighlightPaint.setColor(set.getHighLightColor());
            // Only a vertical line at the highlight's x; the library can also draw a horizontal
            // line through the point.
            c.drawLine((float) p.x, mViewPortHandler.contentTop(), (float) p.x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }
}
