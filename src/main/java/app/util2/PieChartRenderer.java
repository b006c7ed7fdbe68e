package app.util2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Pie renderer that takes the hole and centre-text colours from the screen's theme (window
 * background and primary text), so the donut charts read the same in light and dark mode.
 */
public class PieChartRenderer extends com.github.mikephil.charting.renderer.PieChartRenderer {

    public PieChartRenderer(Context context, PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        if (context != null) {
            TypedArray colors = context.obtainStyledAttributes(
                    new int[]{android.R.attr.colorBackground, android.R.attr.textColorPrimary});
            try {
                int background = colors.getColor(0, Color.WHITE);
                mHolePaint.setColor(background);
                mTransparentCirclePaint.setColor(background);
                mCenterTextPaint.setColor(colors.getColor(1, Color.BLACK));
            } finally {
                colors.recycle();
            }
        }
    }
}
