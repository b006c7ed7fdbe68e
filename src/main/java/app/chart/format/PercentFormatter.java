/*
 * Formats values to one decimal place with digit grouping, adding " %" for plain values and, for
 * pie labels, only when the given chart shows percent values.
 */
package app.chart.format;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    /**
     * Public, so callers can swap the pattern; both format methods read it on every call.
     */
    public  DecimalFormat formatter = new DecimalFormat("###,###,##0.0");
    private PieChart     chart;

    public PercentFormatter() {
    }

    public PercentFormatter(PieChart pieChart) {
        this.chart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        return formatter.format(value) + " %";
    }

    @Override
    public String getPieLabel(float value, PieEntry highlighted) {
        // Without a chart, or with percent mode off, a pie label gets the number alone, e.g.
        // 12.345 becomes 12.3.
        if (chart != null && chart.isUsePercentValuesEnabled()) {
            return getFormattedValue(value);
        }
        return formatter.format(value);
    }
}
