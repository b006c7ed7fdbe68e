/*
 * Extends ChartDataSet with one extra accessor, getEntryCountForX, which returns an int.
 */
package app.chart;

public interface ValueDataSet extends ChartDataSet
{

	public int getEntryCountForX();

}
