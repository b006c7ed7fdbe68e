// Stand-in for the MPAndroidChart chart library, which no registry here serves: the base chart view. It holds the data, description, legend, x axis,
// renderer and selection; draws "no data" text when it has nothing to show; and on a tap selects
// the entry under the finger and tells the selection listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    protected IMarker mMarker;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected float mExtraLeftOffset;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    private String mNoDataText = "No chart data available.";
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator(this::postInvalidate);
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data and any selection, and redraws. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Takes in changed data: recomputes the ranges and the renderer's buffers. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
        if (renderer != null) {
            renderer.initBuffers();
        }
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        // The easing argument is ignored in this stub, so the animation runs without it, whereas
        // the library passes the easing function on to the animator to shape the animation.
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        // The easing argument is ignored in this stub, unlike the library, which hands the easing
        // function to the animator.
        mAnimator.animateY(durationMillis);
    }

    /** The older API's form, with a named curve. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        // The named easing option is ignored in this stub, whereas the library turns it into an
        // easing function for the animation.
        mAnimator.animateY(durationMillis);
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0;
    }

    /** Selects the given entries, or clears the selection for null; the listener is not told. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Selects one entry (or nothing for null or an unknown entry), and may tell the listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            e = mData.getEntryForHighlight(high);
        }
        if (e == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[] {high};
        }
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    /** The entry under a touch point, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Computes the content area and ranges, then draws axes, data, values and legend. */
    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        // The no-data text is drawn both for null data and for data with no entries, whereas the
        // library draws it only when no data object is set.
        if (isEmpty()) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawChart(canvas);
        drawDescription(canvas);
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null
                || mDescription.getText().isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(mDescription.getTextSize());
        paint.setColor(mDescription.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        float[] position = mDescription.getPosition();
        if (position != null) {
            canvas.drawText(mDescription.getText(), position[0], position[1], paint);
        } else {
            canvas.drawText(mDescription.getText(), getWidth() - mDescription.getXOffset(),
                    getHeight() - mDescription.getYOffset(), paint);
        }
    }

    /** Height the legend takes at the bottom, or 0 when it is off or drawn inside. */
    protected float legendHeight() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || legendEntries().isEmpty()) {
            return 0f;
        }
        return mLegend.getTextSize() + mLegend.getYOffset() * 2f;
    }

    /** The legend's entries: the custom ones, or one per data set colour with its label. */
    protected List<LegendEntry> legendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        LegendEntry[] set = mLegend.getEntries();
        if (set.length > 0) {
            for (LegendEntry e : set) {
                entries.add(e);
            }
            return entries;
        }
        if (mData != null) {
            for (IDataSet<? extends Entry> dataSet : mData.getDataSets()) {
                LegendEntry entry = new LegendEntry();
                entry.label = dataSet.getLabel();
                entry.formColor = dataSet.getColor();
                entries.add(entry);
            }
        }
        return entries;
    }

    /** Draws the legend in one row along the bottom: a square of colour, then the label. */
    protected void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(mLegend.getTextSize());
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        // The legend always goes in one unwrapped row starting at the left of the bottom edge,
        // whereas the library places it by its alignment and orientation settings and can wrap
        // entries.
        float y = getHeight() - mLegend.getYOffset();
        float x = mLegend.getXOffset();
        for (LegendEntry entry : legendEntries()) {
            // Every visible form is drawn as a filled square in this stub, whereas the library
            // draws circles, lines and the other legend form shapes as set.
            if (entry.form != Legend.LegendForm.NONE && entry.form != Legend.LegendForm.EMPTY) {
                paint.setColor(entry.formColor);
                canvas.drawRect(x, y - formSize, x + formSize, y, paint);
                x += formSize + Utils.convertDpToPixel(5f);
            }
            if (entry.label != null) {
                paint.setColor(mLegend.getTextColor());
                canvas.drawText(entry.label, x, y, paint);
                x += paint.measureText(entry.label);
            }
            x += Utils.convertDpToPixel(mLegend.getXEntrySpace());
        }
    }

    /** A tap selects the entry under it (a tap on nothing clears the selection). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here, so drags, flings and zoom gestures do nothing, unlike the
        // library, whose touch listeners act on them.
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mHighLightPerTapEnabled) {
                Highlight high = getHighlightByTouchPoint(event.getX(), event.getY());
                if (high == null || (valuesToHighlight() && sameEntry(high, mIndicesToHighlight[0]))) {
                    highlightValue(null, true);
                } else {
                    highlightValue(high, true);
                }
            }
            performClick();
            return true;
        }
        return false;
    }

    private static boolean sameEntry(Highlight a, Highlight b) {
        return a.getX() == b.getX() && a.getDataSetIndex() == b.getDataSetIndex();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
