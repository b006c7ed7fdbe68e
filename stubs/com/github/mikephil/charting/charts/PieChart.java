// Stand-in for the MPAndroidChart chart library, which no registry here serves: a pie (or ring) chart. It fits the pie into the view above the
// legend and draws it through its renderer; a tap on a slice selects it (the highlight's x is the
// slice's index) and tells the selection listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float maxAngle = 360f;
    private boolean drawEntryLabels = true;
    private final RectF circleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
        setCenterTextSize(12f);
    }

    public RectF getCircleBox() {
        return circleBox;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColor(int color) {
        if (mRenderer instanceof PieChartRenderer) {
            ((PieChartRenderer) mRenderer).getPaintHole().setColor(color);
        }
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadiusPercent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        if (mRenderer instanceof PieChartRenderer) {
            ((PieChartRenderer) mRenderer).getPaintTransparentCircle().setAlpha(alpha);
        }
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextSize(float sizeDp) {
        if (mRenderer instanceof PieChartRenderer) {
            ((PieChartRenderer) mRenderer).getPaintCenterText().setTextSize(Utils.convertDpToPixel(sizeDp));
        }
    }

    public void setCenterTextColor(int color) {
        if (mRenderer instanceof PieChartRenderer) {
            ((PieChartRenderer) mRenderer).getPaintCenterText().setColor(color);
        }
    }

    public void setCenterTextTypeface(Typeface typeface) {
        if (mRenderer instanceof PieChartRenderer) {
            ((PieChartRenderer) mRenderer).getPaintCenterText().setTypeface(typeface);
        }
    }

    /** Angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        // The angle is kept as given in this stub, so getRotationAngle can return values such as
        // -90 or 450, whereas the library normalises it into the range 0 to 360.
        rotationAngle = angle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is only stored: no drag turns the pie in this stub, while in the library a drag
        // rotates the pie when this is on.
        rotationEnabled = enabled;
    }

    /** The angle the whole pie spans, between 90 and 360 degrees. */
    public void setMaxAngle(float angle) {
        maxAngle = Math.max(90f, Math.min(360f, angle));
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    /** The older API's name for setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float legend = legendHeight();
        float shift = mData.getDataSet() != null ? mData.getDataSet().getSelectionShift() : 0f;
        float size = Math.min(getWidth(), getHeight() - legend) - 2f * (shift + Utils.convertDpToPixel(4f));
        float radius = Math.max(0f, size / 2f);
        float cx = getWidth() / 2f;
        float cy = (getHeight() - legend) / 2f;
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mRenderer == null) {
            return;
        }
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        drawLegend(canvas);
    }

    /** The slice under the point, as a highlight whose x is the slice's index; null off the pie. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) {
            return null;
        }
        float dx = x - circleBox.centerX();
        float dy = y - circleBox.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        float radius = circleBox.width() / 2f;
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        float sum = mData.getYValueSum();
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0f ? 0f : Math.abs(e.getY()) / sum * maxAngle;
            if (relative >= start && relative < start + sweep) {
                return new Highlight(i, e.getY(), 0);
            }
            start += sweep;
        }
        return null;
    }
}
