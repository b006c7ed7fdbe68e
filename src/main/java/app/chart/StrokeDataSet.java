/*
 * Adds stroke width, a dash flag and dash effect, and draw-above-fill ordering to ValueDataSet.
 */
package app.chart;

import android.graphics.DashPathEffect;

public interface StrokeDataSet extends ValueDataSet
{

	public boolean isDrawLinesAboveFill();

	public boolean isDashedLine();

	public float getLineStrokeWidth();

	public DashPathEffect getDashPathEffect();

}
