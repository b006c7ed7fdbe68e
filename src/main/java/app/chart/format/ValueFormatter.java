package app.chart.format;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;


/**
 * Custom formatter that allows formatting of float values.
 */
public abstract class ValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    /**
     * @param value the value to be formatted
     * @return the formatted string label
     */
    public abstract String getFormattedValue(float value);

    /**
     * This allows to format values differently depending on their context. By default, it just calls the normal method for formatting the value of an entry.
     *
     * @param entry The entry whose value is to format
     * @return formatted label string
     */
    public String getBarLabel(BarEntry entry){
        // Every context method here falls back to getFormattedValue(float), so a subclass need only implement
        // that one. Override another to vary a label by its context.
        return getFormattedValue(entry.getY());
    }

    /**
     * The highlight argument is ignored here; subclasses may use it.
     */
    public String getAxisLabel(float value, AxisBase highlight){
        return getFormattedValue(value);
    }

    public String getBarStackedLabel(float value, BarEntry entry) {
        return getFormattedValue(value);
    }

    /**
     * @param value the value to be formatted
     * @param pieEntry      the entry object the value belongs to
     * @return the formatted label string
     */
    public String getPieLabel(float value, PieEntry pieEntry){
        return getFormattedValue(value);
    }

    /**
     * @return Formatted text.
     */
    public String getPointLabel(Entry pieEntryOnPieChart) {
        // Formats the value returned by c() on the given object.
        return getFormattedValue(pieEntryOnPieChart.getY());
    }

}
