/*
 * Declares one strategy for computing a line chart's y-axis minimum from a data set and its
 * chart's data provider.
 */
package app.chart.format;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Axis minimum provider.
 *
 */
public interface AxisMinimumProvider {

    float calculateMinimum(ILineDataSet dataMin, LineDataProvider viewportHandler);
}
