/*
 * Chart value formatter that turns bar values into currency text and bar labels into whole
 * numbers.
 */
package app.util;

import com.github.mikephil.charting.data.BarEntry;
import app.chart.format.ValueFormatter;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BarValueFormatter extends ValueFormatter {

    private static final Logger log = LoggerFactory.getLogger(BarValueFormatter.class);

    @Override
    public String getFormattedValue(float value) {

        String label = null;
        Float amount = value;

        // On any formatting failure the error is logged and null is returned as the label.
        try {
            label = String.valueOf(CurrencyFormatter.formatAmount(amount.doubleValue()));

        } catch (Exception ex) {
            LogUtil.error(log, "getFormattedValue()...error", ex);
        }

        return label;
    }

    @Override
    public String getBarLabel(BarEntry chartEntry) {
        // The cast truncates toward zero: a Y of 12.9 labels as "12", and -3.7 as "-3".
        return String.valueOf((int) chartEntry.getY());
    }
}
