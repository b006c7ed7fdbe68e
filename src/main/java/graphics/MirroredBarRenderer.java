/*
 * Fills the inherited buffer like BarRenderer, but with the axes swapped so that bars lie
 * horizontally: the value ends go into the x slots of each quad and the bar's left and right edges
 * into the y slots. Each segment writes four floats at position, and reset at the end rewinds
 * position. The buffer must therefore be read before the next drawBars call, and it must hold four
 * floats per segment drawn.
 */
package graphics;

import app.chart.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class MirroredBarRenderer extends BarRenderer {

    public MirroredBarRenderer(int maxBars, int dataSetCount, boolean stacked) {
        super(maxBars, dataSetCount, stacked);
    }

    @Override
    public void drawBars(BarDataSet set) {

        float count = set.getCircleColor() * this.scaleX;
        float halfWidth = barWidth / 2f;

        // The loop compares an int with a float, so a fractional count rounds up: a count of 5.5
        // draws indices 0 to 5.
        for (int i = 0; i < count; i++) {

            BarEntry e = (BarEntry) set.getEntryPixel(i);
            if (e == null)
                continue;

            float left, right, bottom, top;
            float x = e.getX();
            float y = e.getY();

            final float[] yVals = e.getYVals();

            if (stacked && yVals != null) {

                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // Positive values stack up from zero, and negatives stack from minus the negative
                // sum toward zero; a zero value takes the positive branch and gives an empty
                // segment. Example: {3, -2, 4, -1} gives the segments 0..3, -3..-1, 3..7 and
                // -1..0.
                for (int k = 0; k < yVals.length; k++) {

                    float value = yVals[k];
                    if (value >= 0.0f) {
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
                    if (reversed) {
                        bottom = y >= yStart ? y : yStart;
                        top = y <= yStart ? y : yStart;
                    } else {
                        top = y >= yStart ? y : yStart;
                        bottom = y <= yStart ? y : yStart;
                    }

                    // multiply the height of the rect with the phase
                    bottom *= scaleY;
                    top *= scaleY;
                    // Mirror!
                    addQuad(bottom, right, top, left);
                }
            } else {
                left = x - halfWidth;
                right = x + halfWidth;

                // Unstacked, with reversed false, y = 5 and scaleY 0.5 give bottom 2.5 and top 0;
                // only the nonzero end is scaled.
                if (reversed) {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                } else {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                }

                // multiply the height of the rect with the phase
                if (bottom > 0)
                    bottom *= scaleY;
                else
                    top *= scaleY;
                // Mirror!
                addQuad(top, right, bottom, left);
            }
        }

        reset();
    }
}
