package app.chart.format;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import x3.m_2;

/**
 * Custom formatter that allows formatting of float values.
 */
public abstract class ValueFormatter {

    /**
     * @param value the value to be formatted
     * @return the formatted string label
     */
    public abstract String format(float value);

    /**
     * This allows to format values differently depending on their context. By default, it just calls the normal method for formatting the value of an entry.
     *
     * @param entry The entry whose value is to format
     * @return formatted label string
     */
    public String formatEntry(BarEntry entry){
        // Every context method here falls back to format(float), so a subclass need only implement
        // that one. Override another to vary a label by its context.
        return format(entry.getY());
    }

    /**
     * The highlight argument is ignored here; subclasses may use it.
     */
    public String formatEntryWithHighlight(float value, AxisBase highlight){
        return format(value);
    }

    public String formatEntryValue(float value, BarEntry entry) {
        return format(value);
    }

    /**
     * @param value the value to be formatted
     * @param pieEntry      the entry object the value belongs to
     * @return the formatted label string
     */
    public String formatAxisValue(float value, PieEntry pieEntry){
        return format(value);
    }

    /**
     * @return Formatted text.
     */
    public String formatPieEntry(m_2 pieEntryOnPieChart) {
        // Formats the value returned by c() on the given object.
        return format(pieEntryOnPieChart.c());
    }

}
