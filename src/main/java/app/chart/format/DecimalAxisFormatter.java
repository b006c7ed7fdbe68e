/*
 * Formats chart values with digit grouping and a number of decimal places fixed at construction.
 */
package app.chart.format;

import java.text.DecimalFormat;

public class DecimalAxisFormatter extends ValueFormatter {

    protected int digits = 0;
    protected DecimalFormat formatter;

    public DecimalAxisFormatter(int digits) {
        this.digits = digits;
        StringBuffer b = new StringBuffer();
        // The loop builds the fraction pattern: digits 2 gives ".00", so 1234.5 formats as
        // 1,234.50 in an English locale, and digits 0 or less adds nothing.
        for (int i = 0; i < digits; i++) {
            if (i == 0)
                b.append(".");
            b.append("0");
        }
        formatter = new DecimalFormat("###,###,###,##0"+b.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        return formatter.format(value);
    }

    public int getDigits() {
        return digits;
    }

}
