/*
 * Declares bar-chart accessors for border, shadow, colour and stack settings on top of
 * ValueDataSet.
 */
package app.chart;

public interface BarDataSet extends ValueDataSet
{
	float getBarBorderWidth();

	int getStackSize();

	int getBarColor();
	
	int getMaxStackSize();

	boolean isDrawBarShadow();

	String[] getStackLabels();
	
	int getBarBorderColor();
	
}
