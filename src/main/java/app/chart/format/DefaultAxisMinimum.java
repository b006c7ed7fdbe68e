/*
 * Chooses a y-axis minimum for one line data set from where its values lie relative to zero,
 * falling back to the chart's own y bounds.
 */
package app.chart.format;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Default axis minimum provider.
 *
 */
public class DefaultAxisMinimum implements AxisMinimumProvider {

    @Override
    public float calculateMinimum(ILineDataSet dataMin, LineDataProvider viewportHandler) {
        float max = viewportHandler.getYChartMax();
        float min = viewportHandler.getYChartMin();

        LineData data = viewportHandler.getLineData();

        final boolean hasLeftAxis = dataMin.getYMax() > 0.0f;

        // Entered unless the set has both a positive max and a negative min. A set from 2 to 8
        // gives 0 if any chart data dips below zero, else the chart's y minimum; a set from -5 to
        // -1 gives 0 if any chart data exceeds zero, else the chart's y maximum.
        if (!(hasLeftAxis && dataMin.getYMin() < 0.f)) {

            // the data set does not span zero
            float right = data.getYMax() > 0.f ? 0.f : max;
            float left = data.getYMin() < 0.f ? 0.f : min;

            return dataMin.getYMin() >= 0.f ? left : right;
        } else {
            return 0f;
        }
    }
}
