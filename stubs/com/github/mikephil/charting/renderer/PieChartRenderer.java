// Stand-in for the MPAndroidChart chart library, which no registry here serves: draws a pie chart: slices taking their share of the pie's angle in
// the data set's colours, the hole and its centre text, value labels written by the data set's
// formatter (percentages when the chart uses percent values) and entry labels, and the selected
// slice pushed outwards.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a pie from the chart's single data set, starting at the chart's rotation angle. sliceAngle
 * gives each slice its share of the value sum, so drawData, drawValues and drawHighlighted all
 * find the same slice positions. drawExtras adds the hole, the ring around it and the centre text.
 */
public class PieChartRenderer extends DataRenderer {

    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mCenterTextPaint;
    protected Paint mEntryLabelsPaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The ring around the hole is opaque white here; the library gives this paint an alpha of
        // 105.
        mTransparentCirclePaint.setColor(Color.WHITE);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    public Paint getPaintHole() {
        return mHolePaint;
    }

    public Paint getPaintTransparentCircle() {
        return mTransparentCirclePaint;
    }

    public Paint getPaintCenterText() {
        return mCenterTextPaint;
    }

    @Override
    public void initBuffers() {
    }

    /** The angle a slice spans: its share of the sum of all values, times the pie's angle. */
    protected float sliceAngle(PieEntry e, float sum) {
        return sum == 0f ? 0f : Math.abs(e.getY()) / sum * mChart.getMaxAngle() * mAnimator.getPhaseY();
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isVisible()) {
            return;
        }
        RectF box = mChart.getCircleBox();
        float radius = box.width() / 2f;
        float sum = data.getYValueSum();
        float angle = mChart.getRotationAngle();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sliceAngle(set.getEntryForIndex(i), sum);
            float space = radius == 0f ? 0f : (float) Math.toDegrees(set.getSliceSpace() / radius);
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(box, angle, Math.max(0f, sweep - space), true, mRenderPaint);
            angle += sweep;
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isVisible()) {
            return;
        }
        RectF box = mChart.getCircleBox();
        float radius = box.width() / 2f;
        float labelRadius = mChart.isDrawHoleEnabled()
                ? radius * (1f + mChart.getHoleRadius() / 100f) / 2f : radius * 0.7f;
        float sum = data.getYValueSum();
        float angle = mChart.getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sliceAngle(e, sum);
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = box.centerX() + (float) (labelRadius * Math.cos(middle));
            float y = box.centerY() + (float) (labelRadius * Math.sin(middle));
            float value = mChart.isUsePercentValuesEnabled() && sum != 0f ? Math.abs(e.getY()) / sum * 100f : e.getY();
            if (set.isDrawValuesEnabled()) {
                String text = set.getValueFormatter().getPieLabel(value, e);
                if (text != null) {
                    mValuePaint.setColor(set.getValueTextColor());
                    mValuePaint.setTextSize(set.getValueTextSize());
                    c.drawText(text, x, y, mValuePaint);
                    y += set.getValueTextSize();
                }
            }
            if (mChart.isDrawEntryLabelsEnabled() && e.getLabel() != null) {
                c.drawText(e.getLabel(), x, y, mEntryLabelsPaint);
            }
            angle += sweep;
        }
    }

    /** Draws the hole, its see-through ring, and the centre text. */
    @Override
    public void drawExtras(Canvas c) {
        RectF box = mChart.getCircleBox();
        float radius = box.width() / 2f;
        if (mChart.isDrawHoleEnabled()) {
            c.drawCircle(box.centerX(), box.centerY(), radius * mChart.getTransparentCircleRadius() / 100f, mTransparentCirclePaint);
            c.drawCircle(box.centerX(), box.centerY(), radius * mChart.getHoleRadius() / 100f, mHolePaint);
        }
        CharSequence text = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && text != null && text.length() > 0) {
            // Centre text is split only on line breaks and is not wrapped to the hole's width, as
            // the library does with a text layout.
            String[] lines = text.toString().split("\n");
            float size = mCenterTextPaint.getTextSize();
            float y = box.centerY() - (lines.length - 1) * size / 2f + size / 3f;
            for (String line : lines) {
                c.drawText(line, box.centerX(), y, mCenterTextPaint);
                y += size;
            }
        }
    }

    /** Draws each selected slice again, pushed out by the data set's selection shift. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || indices == null) {
            return;
        }
        RectF box = mChart.getCircleBox();
        float sum = data.getYValueSum();
        for (Highlight high : indices) {
            int index = (int) high.getX();
            if (index < 0 || index >= set.getEntryCount()) {
                continue;
            }
            float start = mChart.getRotationAngle();
            for (int i = 0; i < index; i++) {
                start += sliceAngle(set.getEntryForIndex(i), sum);
            }
            float shift = set.getSelectionShift();
            RectF shifted = new RectF(box.left - shift, box.top - shift, box.right + shift, box.bottom + shift);
            mRenderPaint.setColor(set.getColor(index));
            c.drawArc(shifted, start, sliceAngle(set.getEntryForIndex(index), sum), true, mRenderPaint);
        }
    }
}
