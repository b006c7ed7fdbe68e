/*
 * A line background span that draws three equal circles in a row, centred under the text line.
 * Each circle may take its own colour, and the shared paint's colour is restored afterwards.
 */
package calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

/**
 * A span that draws three filled circles side by side.<br/>
 */
public class TripleDotSpan implements LineBackgroundSpan {

    private final float radius;
    private final int leftColor;
    private final int middleColor;
    private final int rightColor;

    public TripleDotSpan(float radius, int leftColor, int middleColor, int rightColor) {
        this.radius = radius;
        this.leftColor = leftColor;
        this.middleColor = middleColor;
        this.rightColor = rightColor;
    }

    @Override
    public void drawBackground(@NonNull Canvas canvas, @NonNull Paint paint, int left, int right, int top, int baseline, int bottom,
                               @NonNull CharSequence charSequence, int start, int end, int lineNum) {

        // Kept so that text drawn later with this Paint keeps its own colour.
        final int oldColor = paint.getColor();

        // Integer division, so odd widths round toward the left.
        int centerX = (left + right) / 2;

        float circleY = baseline + radius;
        // Centres are two radii apart, so neighbouring circles touch. For example, radius 4 with
        // left 0 and right 80 gives centres 32, 40 and 48, and edges meeting at 36 and 44.
        float circleXOffset = radius * 2;

        // Draw left dot
        if (leftColor != 0) {
            // A 0 colour leaves the paint as is, so this dot uses the paint's incoming colour.
            paint.setColor(leftColor);
        }
        canvas.drawCircle(centerX - circleXOffset, circleY, radius, paint);

        // Draw middle dot
        if (middleColor != 0) {
            // When middleColor is 0, the middle dot repeats the left dot's colour if one was set.
            paint.setColor(middleColor);
        }
        canvas.drawCircle(centerX, circleY, radius, paint);

        // Draw right dot
        if (rightColor != 0) {
            // When rightColor is 0, this dot repeats the last colour that was set.
            paint.setColor(rightColor);
        }
        canvas.drawCircle(centerX + circleXOffset, circleY, radius, paint);

        // Restores the saved colour so the text is not drawn in a dot colour.
        paint.setColor(oldColor);
    }
}
