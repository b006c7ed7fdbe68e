/*
 * A line background span that paints two equal circles just below the text baseline. They sit
 * either side of the horizontal centre of the line. Each circle takes its own colour, and the
 * paint's colour is restored at the end so the text drawing that follows keeps its colour.
 */
package calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

/**
 * A span that draws two filled circles side by side.<br/>
 */
public class DoubleDotSpan implements LineBackgroundSpan {

    private final float radius;
    private final int leftColor;
    private final int rightColor;

    public DoubleDotSpan(float radius, int leftColor, int rightColor) {
        this.radius = radius;
        this.leftColor = leftColor;
        this.rightColor = rightColor;
    }

    @Override
    public void drawBackground(@NonNull Canvas canvas, @NonNull Paint paint, int left, int right, int top, int baseline, int bottom,
                               @NonNull CharSequence charSequence, int start, int end, int lineNum) {

        // Saved so it can be restored at the end; the Paint is shared with the text rendering.
        final int oldColor = paint.getColor();

        // Integer division truncates, for example left 100 and right 141 give 120.
        int centerX = (left + right) / 2;

        // Circles hang below the baseline by one radius, so their top edge touches the baseline.
        float circleY = baseline + radius;
        // With radius 6 and centre 120, the circles are centred at 108 and 132, leaving a 12-pixel
        // gap between their edges.
        float circleXOffset = radius * 2;

        // A colour of 0 skips setColor, so that dot uses whatever colour the paint already has.
        if (leftColor != 0) {
            paint.setColor(leftColor);
        }

        canvas.drawCircle(centerX - circleXOffset, circleY, radius, paint);

        // If rightColor is 0 but leftColor is not, the right dot takes the left colour.
        if (rightColor != 0) {
            paint.setColor(rightColor);
        }

        canvas.drawCircle(centerX + circleXOffset, circleY, radius, paint);

        // Restores the colour saved at the start.
        paint.setColor(oldColor);
    }
}
