/*
 * Bar chart renderer that draws each bar as a path with rounded corners instead of a plain
 * rectangle. drawDataSet can first draw full-height shadows. It then fills a buffer with four
 * pixel coordinates per bar, and createRoundedPath turns each bar into a path. Bars with gradient
 * colours get a vertical gradient and are rounded on top. Other bars are rounded on the side away
 * from zero and can get a border that is rounded on all four corners.
 */
package app.util2;



import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;


/**
 * Custom Renderer to draw rounded rectangles for bar chart.
 */
public class RoundedBarChartRenderer extends BarChartRenderer {

    /**
     * Stays 0 until setCornerRadius is called, and at 0 every path is a plain rectangle.
     */
    private int cornerRadius;
    private RectF barRect = new RectF();

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler handler) {
        super(chart, animator, handler);
    }

    /**
     * Builds a closed outline that starts on the right edge one radius below the top, then traces
     * the top, left side, bottom and right side; each flag picks a curved corner or two straight
     * segments to the square corner.
     */
    private Path createRoundedPath(RectF rect, float radiusX, float radiusY, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        final float top = rect.top;
        final float left = rect.left;
        final float right = rect.right;
        final float bottom = rect.bottom;

        Path path = new Path();
        //path.moveTo(x,y) starting point
        //rQuadTo is relative position quadTo (where the middle control point x, y1 is relative to x, y)

        //clamp negative radii to zero
        if (radiusX < 0) radiusX = 0;
        // Radii are also clamped to at most half the width and height, so a 40-wide bar with
        // radius 30 uses 20.
        if (radiusY < 0) radiusY = 0;
        float width = right - left;
        float height = bottom - top;
        if (radiusX > width / 2) radiusX = width / 2;
        if (radiusY > height / 2) radiusY = height / 2;
        // What remains are the straight parts: a 40 by 100 rectangle with radius 10 leaves 20
        // along the top and bottom and 80 down each side.
        width = width - 2 * radiusX;
        height = height - 2 * radiusY;

        // top right path

        path.moveTo(right, top + radiusY); //start position
        if (topRight) {
            path.rQuadTo(0, -radiusY, -radiusX, -radiusY); //draw
        } else {
            //right edge
            path.rLineTo(0, -radiusY);
            //top edge
            path.rLineTo(-radiusX, 0);
        }

        // top left path
        path.rLineTo(-width, 0);
        if (topLeft) {
            path.rQuadTo(-radiusX, 0, -radiusX, radiusY);
        } else {
            path.rLineTo(-radiusX, 0);
            path.rLineTo(0, radiusY);
        }

        // bottom left path
        path.rLineTo(0, height);
        if (bottomLeft) {
            path.rQuadTo(0, radiusY, radiusX, radiusY);
        } else {
            path.rLineTo(0, radiusY);
            path.rLineTo(radiusX, 0);
        }

        //bottom right path
        path.rLineTo(width, 0);
        if (bottomRight) {
            path.rQuadTo(radiusX, 0, radiusX, -radiusY);
        } else {
            path.rLineTo(radiusX, 0);
            path.rLineTo(0, -radiusY);
        }
        path.rLineTo(0, -height);
        path.close();
        return path;
    }

    /**
     * Shadows are drawn first so the bars paint over them; each bar is then drawn from the
     * transformed buffer.
     */
    @Override
    protected void drawDataSet(Canvas canvas, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        // Border width is given in dp and converted to pixels, and a width of 0 turns borders off
        // below.
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        mShadowPaint.setColor(dataSet.getBarShadowColor());

        boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = this.mAnimator.getPhaseX();
        float phaseY = this.mAnimator.getPhaseY();

        // fill the background path
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());

            float barWidthHalf = mChart.getBarData().getBarWidth() / 2.f;
            float x;

            // Shadows follow the X animation phase: 10 entries at phaseX 0.55 give 5.5, which is
            // truncated to 5, so five shadows are drawn.
            double entryCount = Math.min(Math.ceil((int) (double) (dataSet.getEntryCount() * phaseX)), dataSet.getEntryCount());

            for (int j = 0; j < entryCount; j++) {
                BarEntry e = dataSet.getEntryForIndex(j);

                x = e.getX();

                barRect.left = x - barWidthHalf;
                barRect.right = x + barWidthHalf;

                trans.rectValueToPixel(barRect);

                // Bars lying entirely left of the viewport are skipped, and the loop stops at the
                // first bar that starts right of it.
                if (!this.mViewPortHandler.isInBoundsLeft(barRect.right)) continue;

                if (!this.mViewPortHandler.isInBoundsRight(barRect.left)) break;

                barRect.top = this.mViewPortHandler.contentTop();
                barRect.bottom = this.mViewPortHandler.contentBottom();

                // Shadows span the full content height and use the same radius on all four
                // corners.
                canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, mShadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = this.mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        // After feeding, the buffer holds left, top, right and bottom for each bar in chart
        // values, and these are converted to pixels in place.
        trans.pointValuesToPixel(buffer.buffer);

        // With a single colour the paint is set once; otherwise each bar picks its colour by entry
        // index j / 4.
        final boolean isSingleColor = dataSet.getColors().size() == 1;
        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        // Steps four floats per bar, so j = 8 is the third bar, with entry index 2.
        for (int j = 0; j < buffer.size(); j += 4) {

            if (!this.mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!this.mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break;

            // Set the color for the currently drawn value.
            if (!isSingleColor) {
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }
            dataSet.getGradientColor();
            // Gradient bars are rounded only on top, whatever their sign, and get no border.
            if (dataSet.getGradientColors() != null) {
                float top = buffer.buffer[j];
                float left = buffer.buffer[j + 3];
                float bottom = buffer.buffer[j + 1];
                // The gradient runs vertically at x = buffer[j], from buffer[j + 3] to buffer[j +
                // 1], using the bar's start and end colours; the shader is cleared after drawing
                // so later bars use a plain colour.
                mRenderPaint.setShader(new LinearGradient(top, left, top, bottom,
                        dataSet.getGradientColor(j / 4).getStartColor(),
                        dataSet.getGradientColor(j / 4).getEndColor(),
                        Shader.TileMode.MIRROR));
                RectF rect = new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]);
                canvas.drawPath(createRoundedPath(rect, cornerRadius, cornerRadius, true, true, false, false), mRenderPaint);
                mRenderPaint.setShader(null);

            } else {

                int index1 = j / 4;
                // Returns from the whole method, ending this data set, once the bar index passes
                // the entry count.
                if (index1 >= dataSet.getEntryCount()) {
                    return;
                }
                BarEntry entry = dataSet.getEntryForIndex(index1);
                // A Y of 0 counts as positive: positive bars round their top corners and negative
                // bars their bottom corners.
                boolean positive = entry.getY() >= 0;

                float left = buffer.buffer[j];
                float top = buffer.buffer[j + 1];
                float right = buffer.buffer[j + 2];
                float bottom = buffer.buffer[j + 3];

                //round rect
                if (positive) {
                    RectF rect = new RectF(left, top, right, bottom);
                    Path pt = createRoundedPath(rect, cornerRadius, cornerRadius, true, true, false, false);
                    canvas.drawPath(pt, mRenderPaint);
                } else {
                    RectF rect = new RectF(left, top, right, bottom);
                    Path pt = createRoundedPath(rect, cornerRadius, cornerRadius, false, false, true, true);
                    canvas.drawPath(pt, mRenderPaint);
                }

                // The border is a separate stroke path with all four corners rounded, even when
                // the fill is rounded on one side only.
                if (drawBorder) {
                    RectF rect = new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]);
                    Path pt = createRoundedPath(rect, cornerRadius, cornerRadius, true, true, true, true);
                    canvas.drawPath(pt, mBarBorderPaint);
                }
            }
        }
    }

    /**
     * Used for both the X and Y radii from the next draw on.
     */
    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
    }
}
