// Stand-in for the MPAndroidChart chart library, which no registry here serves: the base of charts drawn on an x axis and two y axes. It fits the
// axes to the data, leaves room for labels and legend, draws grid, axis lines, labels (written by
// the axes' formatters) and limit lines, then the data through its renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Refits axes, content offsets and both transformers on each drawChart, then paints; the library
 * fits these in notifyDataSetChanged and refits on draw only with auto-scale min/max enabled. The
 * gesture flags below are only stored: there is no touch listener, so no drag, pinch or double-tap
 * zoom, unlike the library.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected boolean mHighlightPerDragEnabled = true;
    protected int mMaxVisibleCount = 100;
    protected float mMinScaleX = 1f;
    protected float mMinScaleY = 1f;
    private boolean customViewPortOffsets;
    private final float[] viewPortOffsets = new float[4];
    private final Paint gridBackgroundPaint = new Paint();

    {
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.getAxisMaximum(), mAxisRight.getAxisMaximum());
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.getAxisMinimum(), mAxisRight.getAxisMinimum());
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Value labels are drawn only while the data has at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** Smallest zoom the user may reach; this stand-in does not zoom, so it is only kept. */
    public void setScaleMinima(float scaleX, float scaleY) {
        mMinScaleX = scaleX;
        mMinScaleY = scaleY;
    }

    /** Fixes the room around the content area, in dp, instead of computing it from the labels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customViewPortOffsets = true;
        viewPortOffsets[0] = Utils.convertDpToPixel(left);
        viewPortOffsets[1] = Utils.convertDpToPixel(top);
        viewPortOffsets[2] = Utils.convertDpToPixel(right);
        viewPortOffsets[3] = Utils.convertDpToPixel(bottom);
    }

    /** The x range the data needs; bar charts widen it by half a bar on each side. */
    protected float[] xRange() {
        return new float[] {mData.getXMin(), mData.getXMax()};
    }

    protected float[] yRange(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() != axis || set.getEntryCount() == 0) {
                continue;
            }
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        if (min > max) {
            float[] other = axis == YAxis.AxisDependency.LEFT ? null : yRange(YAxis.AxisDependency.LEFT);
            return other != null ? other : new float[] {mData.getYMin(), mData.getYMax()};
        }
        return new float[] {min, max};
    }

    private void calculateAxes() {
        float[] x = xRange();
        mXAxis.calculate(x[0], x[1]);
        float[] left = yRange(YAxis.AxisDependency.LEFT);
        mAxisLeft.calculate(left[0], left[1]);
        float[] right = yRange(YAxis.AxisDependency.RIGHT);
        mAxisRight.calculate(right[0], right[1]);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        labelPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float value : axis.computeLabelValues()) {
            width = Math.max(width, labelPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + axis.getXOffset() * 2f;
    }

    private void calculateOffsets() {
        if (customViewPortOffsets) {
            mViewPortHandler.restrainViewPort(viewPortOffsets[0], viewPortOffsets[1], viewPortOffsets[2], viewPortOffsets[3]);
            return;
        }
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? mXAxis.getTextSize() + mXAxis.getYOffset() * 2f : 0f;
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP
                && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        // Ten dp of room on each side; the library's minimum offset is 15 dp.
        float base = Utils.convertDpToPixel(10f);
        float left = base + mExtraLeftOffset + labelWidth(mAxisLeft);
        float right = base + mExtraRightOffset + labelWidth(mAxisRight);
        float top = base + mExtraTopOffset + (bottom ? 0f : xLabelHeight);
        float bottomOffset = base + mExtraBottomOffset + (bottom ? xLabelHeight : 0f) + legendHeight();
        mViewPortHandler.restrainViewPort(left, top, right, bottomOffset);
    }

    private void prepareTransformers() {
        float xMin = mXAxis.getAxisMinimum();
        float xRange = mXAxis.getAxisMaximum() - xMin;
        mLeftAxisTransformer.setInverted(mAxisLeft.isInverted());
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, xRange,
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.setInverted(mAxisRight.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(xMin, xRange,
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum(), mAxisRight.getAxisMinimum());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculateAxes();
        calculateOffsets();
        prepareTransformers();
        if (mRenderer == null) {
            return;
        }
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), gridBackgroundPaint);
        }
        // Grid, axis lines and axis labels are painted here, before the data, which can cover
        // them; the library paints axis labels after the data.
        drawYAxis(canvas, mAxisLeft);
        drawYAxis(canvas, mAxisRight);
        drawXAxis(canvas);
        if (mDrawBorders) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.BLACK);
            canvas.drawRect(mViewPortHandler.getContentRect(), linePaint);
        }
        drawLimitLines(canvas, mAxisLeft, true);
        drawLimitLines(canvas, mAxisRight, true);
        mRenderer.drawData(canvas);
        drawLimitLines(canvas, mAxisLeft, false);
        drawLimitLines(canvas, mAxisRight, false);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        // Values show while entries are at most mMaxVisibleCount; the library allows them only
        // below that count times the current x zoom scale.
        if (mData.getEntryCount() <= mMaxVisibleCount) {
            mRenderer.drawValues(canvas);
        }
        // The marker goes on before the legend, which can cover it; the library draws markers
        // last.
        drawMarker(canvas);
        drawLegend(canvas);
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || !valuesToHighlight()) {
            return;
        }
        // Only the first highlight gets a marker; the library draws one for each highlight when
        // markers are enabled.
        Highlight high = mIndicesToHighlight[0];
        Entry e = mData.getEntryForHighlight(high);
        if (e == null) {
            return;
        }
        IBarLineScatterCandleBubbleDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        MPPointD p = getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
        mMarker.refreshContent(e, high);
        mMarker.draw(canvas, (float) p.x, (float) p.y);
    }

    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        Transformer trans = getTransformer(axis.getAxisDependency());
        float[] values = axis.computeLabelValues();
        linePaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            linePaint.setColor(axis.getGridColor());
            linePaint.setStrokeWidth(axis.getGridLineWidth());
            for (float value : values) {
                float y = (float) trans.getPixelForValues(0f, value).y;
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, linePaint);
            }
        }
        if (axis.isDrawZeroLineEnabled()) {
            linePaint.setColor(axis.getZeroLineColor());
            float y = (float) trans.getPixelForValues(0f, 0f).y;
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, linePaint);
        }
        float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(axis.getAxisLineColor());
            linePaint.setStrokeWidth(axis.getAxisLineWidth());
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), linePaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            labelPaint.setTextSize(axis.getTextSize());
            labelPaint.setColor(axis.getTextColor());
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            labelPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float labelX = left == outside ? x - axis.getXOffset() : x + axis.getXOffset();
            for (float value : values) {
                float y = (float) trans.getPixelForValues(0f, value).y + labelPaint.getTextSize() / 3f;
                canvas.drawText(axis.getFormattedLabel(value), labelX, y, labelPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float[] values = mXAxis.computeLabelValues();
        linePaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(mXAxis.getGridColor());
            linePaint.setStrokeWidth(mXAxis.getGridLineWidth());
            for (float value : values) {
                float x = (float) mLeftAxisTransformer.getPixelForValues(value, 0f).x;
                canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), linePaint);
            }
        }
        float lineY = top ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        if (mXAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(mXAxis.getAxisLineColor());
            linePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            canvas.drawLine(mViewPortHandler.contentLeft(), lineY, mViewPortHandler.contentRight(), lineY, linePaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            labelPaint.setTextSize(mXAxis.getTextSize());
            labelPaint.setColor(mXAxis.getTextColor());
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = top ? lineY - mXAxis.getYOffset() : lineY + mXAxis.getYOffset() + mXAxis.getTextSize();
            float shift = mXAxis.isCenterAxisLabelsEnabled() && values.length > 1 ? (values[1] - values[0]) / 2f : 0f;
            for (float value : values) {
                float x = (float) mLeftAxisTransformer.getPixelForValues(value + shift, 0f).x;
                canvas.drawText(mXAxis.getFormattedLabel(value), x, labelY, labelPaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis, boolean behindData) {
        List<LimitLine> lines = axis.getLimitLines();
        // A disabled axis still draws its limit lines when it has any; the library renders limit
        // lines only for enabled axes.
        if (!axis.isEnabled() && lines.isEmpty() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
            return;
        }
        Transformer trans = getTransformer(axis.getAxisDependency());
        for (LimitLine line : lines) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = (float) trans.getPixelForValues(0f, line.getLimit()).y;
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(line.getLineColor());
            linePaint.setStrokeWidth(line.getLineWidth());
            linePaint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, linePaint);
            linePaint.setPathEffect(null);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                labelPaint.setTextSize(line.getTextSize());
                labelPaint.setColor(line.getTextColor());
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), mViewPortHandler.contentRight() - line.getXOffset(),
                        y - line.getYOffset(), labelPaint);
            }
        }
    }

    /** The entry of any data set nearest the touched x, if within half a unit (or half a bar). */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !mViewPortHandler.getContentRect().contains(x, y)) {
            return null;
        }
        double valueX = mLeftAxisTransformer.getValuesByTouchPoint(x, y).x;
        Highlight best = null;
        // Nearness is measured in x values, up to 0.5; the library's highlighter measures in
        // pixels, up to its max highlight distance.
        double bestDistance = 0.5d;
        List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled() || !set.isVisible()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e == null) {
                    continue;
                }
                double distance = Math.abs(e.getX() - valueX);
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }
}
