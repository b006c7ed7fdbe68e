/*
 * Declares the base contract that every data set type in this package extends, either directly or
 * through ValueDataSet. It covers colours and alpha, value-label drawing and text style, line and
 * form sizes, visibility and highlight flags, and lookups that map x values or indices to entries.
 * The interface holds no state, so implementations keep all of it.
 */
package app.chart;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.DataSet;

public interface ChartDataSet
{
	/**
	 * Returns one GradientColor for the whole set; getFormatterAt returns a GradientColor per
	 * index.
	 */
	public com.github.mikephil.charting.model.GradientColor getValueFormatter();

	public void setColor(int color);


	/**
	 * Takes a ValueFormatter of the same type that getHighlight returns, so a value stored here is
	 * what getHighlight yields.
	 */
	public void setHighlight(app.chart.format.ValueFormatter color);

	/**
	 * Reads a colour by position, while getColorIndex maps a stack index to an int.
	 */
	public int getColorAt(int index);

	public float getAlpha();

	/**
	 * Returns the label string that describes the DataSet.
	 */
	public String getLabel();

	public void calcMinMax(float fromX, float toX);

	public void setDrawValues(boolean enabled);

	public boolean isHighlightEnabled();

	public com.github.mikephil.charting.components.Legend.LegendForm getPosition();

	public YAxis.AxisDependency getLabelSide();

	public DashPathEffect getLineDashPathEffect();

	public boolean isDrawValues();

	public Typeface getValueTypeface();

	public float getValueTextSize();

	public int getValueTextColor();

	public app.chart.format.ValueFormatter getHighlight();

	public List getEntries();

	public void setLineWidth(float width);

	public float getLineWidth();

	public float getFormSize();

	public com.github.mikephil.charting.utils.MPPointF getMarker();

	public List getValues();

	public boolean isDrawCircles();

	public int getCircleColor();

	public List getEntriesForXValue(float xValue);

	public Entry getPixelAt(float xValue, float yValue);

	/**
	 * Takes a DataSet.Rounding value as well as the x and y values, so callers choose the rounding
	 * mode the lookup uses.
	 */
	public Entry getPixelForValue(float xValue, float yValue, DataSet.Rounding TransformCallback);

	public int getEntryIndex(Entry pixelPoint);

	public com.github.mikephil.charting.model.GradientColor getFormatterAt(int index);

	public Entry getEntryPixel(int index);

	public int getColorIndex(int stackIndex);

	public boolean isVisible();

	public boolean isDrawIcons();

	public float getYMin();

	public float getYMax();

	public float getFormLineWidth();
}
