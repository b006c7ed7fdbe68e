/*
 * Line background span that paints a filled circle of the given radius below each line it covers,
 * centered between the line's left and right edges and touching its bottom.
 */
package app.text2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CircleBackgroundSpan implements LineBackgroundSpan {
    private final float radius;
    private final int color;

    public CircleBackgroundSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        int oldColor = p.getColor();
        // A color of 0 keeps the paint's current color.
        if (color != 0) {
            p.setColor(color);
        }

// 注意：bottom意味着是下一行的顶部。所以加上半径才是完整的圆
        c.drawCircle((left+right)/2, bottom+radius, radius, p);
        // Restoring the old color stops the tint from leaking into later drawing with the same
        // Paint.
        p.setColor(oldColor);
    }


}
