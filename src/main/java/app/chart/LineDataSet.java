/*
 * Extends FillDataSet with line-chart accessors: circle markers, their holes and per-index circle
 * colours, cubic and stepped drawing modes with a cubic intensity, axis dependency, a highlight
 * dash effect and an AxisMinimumProvider.
 */
package app.chart;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;

public interface LineDataSet extends FillDataSet
{

	public int getCircleColorAt(int index);

	public YAxis.AxisDependency getAxisDependency();

	public boolean isDrawCubic();

	public float getCircleRadius();

	public int getCircleHoleColor();

	public float getCubicIntensity();

	public int getCircleColorCount();

	public app.chart.format.AxisMinimumProvider getChartData();

	public float getCircleHoleRadius();

	public boolean isDrawSteppedLine();

	public DashPathEffect getHighlightDashPathEffect();

	public boolean isDrawCircleHole();
}
