package app.util2;

import E3.b_2;

import F3.g_2;
import F3.i_2;
import F3.j_2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import x3.c_2;

/**
 * Custom Renderer to draw rounded rectangles for bar chart.
 */
public class RoundedBarChartRenderer extends b_2 {

    private int cornerRadius;
    private RectF barRect = new RectF();

    public RoundedBarChartRenderer(A3.a_2 chart, u3.a_2 animator, j_2 handler) {
        super(chart, animator, handler);
    }

    /**
     * Draws clockwise from the top right, with each corner either rounded or square. The radii are
     * clamped to 0 up to half the side. Example: width 10 and radius 8 gives radius 5 and a
     * straight part of 0.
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
        if (radiusY < 0) radiusY = 0;
        float width = right - left;
        float height = bottom - top;
        if (radiusX > width / 2) radiusX = width / 2;
        if (radiusY > height / 2) radiusY = height / 2;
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

    @Override
    protected void j(Canvas canvas, B3.a_2 dataSet, int index) {
        g_2 trans = h.a(dataSet.C());

        l.setColor(dataSet.e());
        l.setStrokeWidth(i_2.e(dataSet.O()));

        k.setColor(dataSet.c0());

        boolean drawBorder = dataSet.O() > 0.f;

        float phaseX = this.b.e();
        float phaseY = this.b.f();

        // fill the background path
        if (h.d()) {
            k.setColor(dataSet.c0());

            float barWidthHalf = h.getBarData().x() / 2.f;
            float x;

            // Limits drawing to entries revealed by the x animation. Example: 10 entries at phase
            // 0.55 draw 5.
            double entryCount = Math.min(Math.ceil((int) (double) (dataSet.p0() * phaseX)), dataSet.p0());

            for (int j = 0; j < entryCount; j++) {
                c_2 e = (c_2) dataSet.n(j);

                x = e.f();

                barRect.left = x - barWidthHalf;
                barRect.right = x + barWidthHalf;

                trans.m(barRect);

                // Skips bars left of the visible area and stops at the first bar past its right
                // edge.
                if (!this.a_5.z(barRect.right)) continue;

                if (!this.a_5.A(barRect.left)) break;

                barRect.top = this.a_5.j();
                barRect.bottom = this.a_5.f();

                canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, k);
            }
        }

        // initialize the buffer
        v3.b_2 buffer = this.j[index];
        buffer.b(phaseX, phaseY);
        buffer.g(index);
        buffer.h(h.e(dataSet.C()));
        buffer.f(h.getBarData().x());
        buffer.e(dataSet);
        trans.h(buffer.b);

        final boolean isSingleColor = dataSet.u().size() == 1;
        if (isSingleColor) {
            c.setColor(dataSet.D());
        }

        // The buffer holds four values per bar, left, top, right and bottom, so j/4 is the entry
        // index.
        for (int j = 0; j < buffer.c(); j += 4) {

            if (!this.a_5.z(buffer.b[j + 2]))
                continue;

            if (!this.a_5.A(buffer.b[j])) break;

            // Set the color for the currently drawn value.
            if (!isSingleColor) {
                c.setColor(dataSet.a0(j / 4));
            }
            dataSet.Q();
            if (dataSet.z() != null) {
                float top = buffer.b[j];
                float left = buffer.b[j + 3];
                float bottom = buffer.b[j + 1];
                dataSet.v0(j / 4);
                throw null;

            } else {

                int index1 = j / 4;
                // Stops when the buffer holds more bars than the data set has entries.
                if (index1 >= dataSet.p0()) {
                    return;
                }
                c_2 entry = (c_2) dataSet.n(index1);
                // Positive bars round their top corners and negative bars their bottom corners, so
                // the rounding faces away from zero.
                boolean positive = entry.c() >= 0;

                float left = buffer.b[j];
                float top = buffer.b[j + 1];
                float right = buffer.b[j + 2];
                float bottom = buffer.b[j + 3];

                //round rect
                if (positive) {
                    RectF rect = new RectF(left, top, right, bottom);
                    Path pt = createRoundedPath(rect, cornerRadius, cornerRadius, true, true, false, false);
                    canvas.drawPath(pt, c);
                } else {
                    RectF rect = new RectF(left, top, right, bottom);
                    Path pt = createRoundedPath(rect, cornerRadius, cornerRadius, false, false, true, true);
                    canvas.drawPath(pt, c);
                }

                // The border is rounded on all four corners, even where the fill has square
                // corners.
                if (drawBorder) {
                    RectF rect = new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3]);
                    Path pt = createRoundedPath(rect, cornerRadius, cornerRadius, true, true, true, true);
                    canvas.drawPath(pt, l);
                }
            }
        }
    }

    /**
     * Only new draws use the radius; this does not redraw the chart.
     */
    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
    }
}
