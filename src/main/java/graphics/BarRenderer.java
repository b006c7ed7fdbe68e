package graphics;

import app.chart.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Renderer that fills the buffer with the rectangles of bar chart entries */
public class BarRenderer extends ShapeBuffer {

    /** current bar index */
    protected int barIndex = 0;

    protected boolean reversed = false;

    /** Width of a bar (by default 1.0f) */
    protected float barWidth = 1.0f;

    protected int barCount;

    /** If true the entries are drawn as stacked bars. */
    protected boolean stacked;

    /**
     * @param maxBars
     *            The size of the vertex buffer.
     * @param dataSetCount
     *            The number of DataSet objects.
     * @param stacked
     *            Whether the stacked values of the entries are used.
     */
    public BarRenderer(int maxBars, int dataSetCount, boolean stacked) {
        super(maxBars);
        this.barCount = dataSetCount;
        this.stacked = stacked;
    }

    /**
     * Each call writes four floats and advances position by 4, so a buffer of n floats holds n / 4
     * rectangles; writing past the end throws ArrayIndexOutOfBoundsException.
     */
    protected void addQuad(float left, float bottom, float right, float top) {

        buffer[position++] = left;
        buffer[position++] = bottom;

        buffer[position++] = right;
        buffer[position++] = top;
    }

    /**
     * Draw the associates data of the given DataSet to the buffer.
     *
     * @param set the data set to draw
     */
    public void drawBars(BarDataSet set) {

        // Loop bound is the value of getCircleColor() scaled by scaleX and is not rounded. For
        // example, 10 × 0.5 = 5 visits indices 0 to 4, and 4.2 also visits 0 to 4.
        float count = set.getCircleColor() * this.scaleX;
        float halfWidth = (barWidth / 2f);

        for (int i = 0; i < count; i++) {

            // A null entry is skipped and adds no rectangle.
            BarEntry e = (BarEntry) set.getEntryPixel(i);
            if (e == null)
                continue;

            float left, right, bottom, top;
            float x = e.getX();
            float y = e.getY();

            final float[] yVals = e.getYVals();

            // Stacked mode draws one rectangle per value in yVals; otherwise one bar spans from 0
            // to y.
            if (stacked && yVals != null) {

                float posY = 0f;
                // Negative segments start at minus the negative sum and grow toward zero. If
                // getNegativeSum() returns 3 for {3, -2, -1}, the segments are 0..3, -3..-1 and
                // -1..0.
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                for (int k = 0; k < yVals.length; k++) {

                    float value = yVals[k];
                    // A zero value while either side of the stack is still at zero gives an empty
                    // rectangle at 0 and leaves posY and negY unchanged.
                    if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                        // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                        y = value;
                        yStart = y;
                    } else if (value >= 0.0f) {
                        y = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        y = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    left = x - halfWidth;
                    right = x + halfWidth;
                    // Reversed mode swaps the edges so the larger value goes to bottom.
                    if (reversed) {
                        bottom = y >= yStart ? y : yStart;
                        top = y <= yStart ? y : yStart;
                    } else {
                        top = y >= yStart ? y : yStart;
                        bottom = y <= yStart ? y : yStart;
                    }

                    // multiply the height of the rect with the phase
                    top *= scaleY;
                    // Only the value edges are scaled by scaleY; left and right keep the bar width
                    // around x.
                    bottom *= scaleY;

                    addQuad(left, top, right, bottom);
                }
            } else {

                left = x - halfWidth;
                right = x + halfWidth;
                // Non-stacked bars always include 0: y = 4 gives 0..4, y = -4 gives -4..0.
                if (reversed) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }

                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= scaleY;
                else
                    bottom *= scaleY;

                addQuad(left, top, right, bottom);
            }
        }

        // Rewinding after every set means the next call overwrites the buffer from index 0.
        reset();
    }

    /**
     * Sets the width with which the bars should be drawn.
     *
     * @param width the bar width
     */
    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    /**
     * Sets the index of the DataSet this renderer renders.
     *
     * @param dataSet the data set index
     */
    public void setBarIndex(int dataSet) {
        this.barIndex = dataSet;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
}
