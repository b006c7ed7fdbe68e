/*
 * Draws a value axis laid out horizontally: g() turns the entries in h.l into x positions, which
 * i() hands to d() for the labels and h() uses to build vertical grid segments from a_5.j() to
 * a_5.f(). a() may replace the requested range with values read from the content edges before
 * passing it to b(). The fields r, s and t are kept between calls so e() and l() reuse one path or
 * array instead of allocating new ones each draw. l() draws each enabled limit line as a vertical
 * stroke with an optional label.
 */
package E3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

public class s_2 extends r_2
{
    /**
     * Reused by e() for the zero line and reset before each use.
     */
    protected Path r;
    /**
     * Reused by l() and reset after each line is stroked, so one line's segment never carries into
     * the next.
     */
    protected Path s;

    /**
     * Holds x0, y0, x1, y1 of one limit line; only the x entries go through c.h, and the y entries
     * are overwritten afterwards.
     */
    protected float[] t = new float[4];

    public s_2(com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler, com.github.mikephil.charting.components.YAxis axis, com.github.mikephil.charting.utils.Transformer transformer)
    {
        super(viewPortHandler, axis, transformer);

        r = new Path();
        s = new Path();

        g.setTextAlign(Paint.Align.LEFT);
    }

    /** computes the axis range, taking it from the content edges where possible */
    @Override
    public void a(float min, float max, boolean inverted)
    {

        // recalculate
        if (a_5.g() > 10f && !a_5.v())
        {
            // Runs only when a_5.g() exceeds 10 and a_5.v() is false; otherwise min and max reach
            // b() unchanged. Both points share a_5.j() as their second argument, and only their c
            // fields are read.
            com.github.mikephil.charting.utils.MPPointD left = c.d(a_5.h(), a_5.j());
            com.github.mikephil.charting.utils.MPPointD right = c.d(a_5.i(), a_5.j());

            // Example: left.c = 0 and right.c = 100 give min 0 and max 100, while inverted gives
            // min 100 and max 0.
            if (!inverted)
            {
                min = (float) left.c;
                max = (float) right.c;
            }
            else
            {
                min = (float) right.c;
                max = (float) left.c;
            }

            // Both results go to com.github.mikephil.charting.utils.MPPointD.c once their c values are copied, and are not read after
            // this.
            com.github.mikephil.charting.utils.MPPointD.c(left);
            com.github.mikephil.charting.utils.MPPointD.c(right);
            
        }
        b(min, max);

    }

    @Override
    protected void d(Canvas c, float pos, float[] transformedPositions, float offset)
    {   
        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());
        
        // The first label is skipped unless h.j0() is true, and the last unless h.k0() is true.
        // With h.n = 5 and both false, only labels 1 to 3 are drawn.
        final int from = (h.j0() ? 0 : 1);
        final int to = (h.k0() ? h.n : h.n - 1);
        
        for (int i = from; i < to; i++) {
            
            // The array interleaves pairs, so entry i sits at index 2i. Despite its name, the
            // value is used as the x argument of drawText.
            float y = transformedPositions[i * 2];
            
            c.drawText(h.p(i), y, (pos - offset), e);
        }
    }

    /** draws the vertical line at the value zero */
    @Override
    protected void e(Canvas c)
    {
        
        int clipRestoreCount = c.save();

        n.set(a_5.o());
        // The clip is widened on both sides by the line width, so a line lying on the clip edge is
        // not cut in half.
        n.inset(-h.i0(), 0.f);
        
        c.clipRect(n);

        com.github.mikephil.charting.utils.MPPointD pos = this.c.b(0f, 0f);

        i.setColor(h.h0());
        i.setStrokeWidth(h.i0());
        
        Path axisLinePath = this.r;
        axisLinePath.reset();
        // The x coordinate comes from c.b(0, 0), moved one pixel left, and the line runs from
        // a_5.j() to a_5.f().
        axisLinePath.moveTo((float)pos.c - 1.f, a_5.j());
        axisLinePath.lineTo((float)pos.c - 1.f, a_5.f());
        
        c.drawPath(axisLinePath, i);
        
        c.restoreToCount(clipRestoreCount);
    }

    @Override
    public RectF f()
    {
        k.set(a_5.o());
        // Returns the shared rectangle k, widened horizontally by b.t(). Every call returns the
        // same object.
        k.inset(-b.t(), 0.f);

        return k;
    }

    /** transforms the axis entries into pixel positions */
    @Override
    protected float[] g() {

        // The buffer is reallocated only when the entry count changes; otherwise it is overwritten
        // in place, so callers share one array.
        if (l.length != h.n * 2) {
            l = new float[h.n * 2];
        }
        float[] positions = l;
        
        // Only even slots are filled. With h.n = 3 the length is 6, and slots 0, 2 and 4 take
        // h.l[0] to h.l[2].
        for ( int i = 0; i < positions.length; i+=2 ) {  
            positions[i] = h.l[i / 2];
        }
        
        // c.h rewrites the array in place, and the result is returned with no copy.
        c.h(positions);
        
        return positions;
    }
    @Override
    protected Path h(Path p, int i, float[] positions) {
        
        // Appends to p without resetting it, so the caller decides when p is cleared. i must be an
        // even index.
        p.moveTo(positions[i], a_5.j());
        p.lineTo(positions[i], a_5.f());

        return p;
    }
    
    @Override
    public void i(Canvas c)
    {
        
        if (!h.f() || !h.C())
            return;

        float[] positions = g();

        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());
        // Labels are centred on their x positions.
        e.setTextAlign(Paint.Align.CENTER);

        // Although named xOffset, this gap is applied vertically: subtracted above a_5.j() or
        // added below a_5.f().
        float xOffset = com.github.mikephil.charting.utils.Utils.e(2.5f);
        float yOffset = com.github.mikephil.charting.utils.Utils.a(e, "Q");

        com.github.mikephil.charting.components.YAxis.a_2 labelPosition = h.Z();
        com.github.mikephil.charting.components.YAxis.b_2 dependency = h.a0();
        
        float yPos = 0f;

        // Both dependency branches pick the same edge, so only the label position changes yPos.
        // LEFT gives a_5.j() - xOffset; otherwise the result is a_5.f() + yOffset + xOffset, where
        // yOffset is measured on "Q" with paint e.
        if (labelPosition == com.github.mikephil.charting.components.YAxis.a_2.LEFT) {
        
            if (dependency == com.github.mikephil.charting.components.YAxis.b_2.OUTSIDE_CHART)
                yPos = a_5.j();
            else
                yPos = a_5.j();
                
            yPos -= xOffset;
        } else {
            
            if (dependency == com.github.mikephil.charting.components.YAxis.b_2.OUTSIDE_CHART)
                yPos = a_5.f();
            else
                yPos = a_5.f();

            yPos = yPos + yOffset + xOffset;
        }

        // d() subtracts h.e() from yPos.
        d(c, yPos, positions, h.e());
    }
    

    @Override
    public void j(Canvas c)
    {
        if (!h.f() || !h.z())
            return;

        f.setColor(h.m());
        f.setStrokeWidth(h.o());
        
        // For LEFT the line lies along a_5.j(); otherwise it lies along a_5.f(). Either way it
        // spans a_5.h() to a_5.i().
        if (h.Z() == com.github.mikephil.charting.components.YAxis.a_2.LEFT)
            c.drawLine(a_5.h(), a_5.j(), a_5.i(), a_5.j(), f);
        else
            c.drawLine(a_5.h(), a_5.f(), a_5.i(), a_5.f(), f);
    }

    /** draws the LimitLines associated with this axis to the screen */
    @Override
    public void l(Canvas c)
    {
        List<com.github.mikephil.charting.components.LimitLine> limitLines = h.v();
        
        if (limitLines == null || limitLines.size() <= 0)
            return;
        
        // Clears the array left over from the previous call.
        float[] pts = t;
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = 0;
        pts[3] = 0;

        Path limitLinePath = this.s;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {
        
            com.github.mikephil.charting.components.LimitLine l = limitLines.get(i);
            
            if (!l.f())
                continue;

            // Each line gets its own save and clip, widened by that line's width, and the clip is
            // restored at the end of the iteration.
            int clipRestoreCount = c.save();
            q.set(a_5.o());
            q.inset(-l.r(), 0.f);
            c.clipRect(q);
            
            // Only the x slots are transformed. The y slots are then set to a_5.j() and a_5.f(),
            // so the line is vertical.
            pts[0] = l.p();
            pts[2] = l.p();

            this.c.h(pts);

            pts[1] = a_5.j();
            pts[3] = a_5.f();

            limitLinePath.moveTo(pts[0], pts[1]);
            limitLinePath.lineTo(pts[2], pts[3]);

            // Paint g is shared by the line and its label, so every property is set again on each
            // pass.
            g.setStyle(Paint.Style.STROKE);
            g.setColor(l.q());
            g.setPathEffect(l.m());
            g.setStrokeWidth(l.r());

            c.drawPath(limitLinePath, g);

            limitLinePath.reset();

            String label = l.n();
            
            // if drawing the limit-value label is enabled
            if (label != null && !label.equals("")) {
            
                g.setStyle(l.s());
                g.setPathEffect(null);
                g.setColor(l.a());
                g.setTypeface(l.c());
                g.setStrokeWidth(0.5f);
                g.setTextSize(l.b());
    
                // Example: a width of 1 and l.d() of 4 place the label 5 px right of the line for
                // RIGHT_* positions and 5 px left of it for LEFT_* positions.
                float xOffset = l.r() + l.d();
                float yOffset = com.github.mikephil.charting.utils.Utils.e(2f) + l.e();
                com.github.mikephil.charting.components.LimitLine.a_2 position = l.o();
                
                if (position == com.github.mikephil.charting.components.LimitLine.a_2.RIGHT_TOP) {
                    
                    // Top placements add the measured label height, since drawText positions the
                    // baseline.
                    float labelLineHeight = com.github.mikephil.charting.utils.Utils.a(g, label);
                    g.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset , a_5.j() + yOffset + labelLineHeight, g);
                
                } else if (position == com.github.mikephil.charting.components.LimitLine.a_2.RIGHT_BOTTOM) {

                    g.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset, a_5.f() - yOffset, g);
                
                } else if (position == com.github.mikephil.charting.components.LimitLine.a_2.LEFT_TOP) {

                    g.setTextAlign(Paint.Align.RIGHT);

                    float labelLineHeight = com.github.mikephil.charting.utils.Utils.a(g, label);
                    c.drawText(label, pts[0] - xOffset, a_5.j() + yOffset + labelLineHeight, g);

                } else {

                    // Catches every position other than the three tested above.
                    g.setTextAlign(Paint.Align.RIGHT);

                    c.drawText(label, pts[0] - xOffset, a_5.f() - yOffset, g);
                }

            } //  drawing label enabled

            c.restoreToCount(clipRestoreCount);

        } // for each limitLine

    } // drawLimitLines
}
