/*
 * Formats values with digit grouping and a number of decimal places that can be changed after
 * construction.
 */
package app.chart.format;

import java.text.DecimalFormat;

public class PrecisionValueFormatter extends ValueFormatter {

    protected int digits = 0;
    protected DecimalFormat formatter;

    public PrecisionValueFormatter(int digits) {
        setDigits(digits);
    }

    @Override
    public String getFormattedValue(float value) {

        return formatter.format(value);
    }

    /**
     * Rebuilds the formatter on each call, e.g. digits 3 gives the pattern ###,###,###,##0.000;
     * the constructor calls this, so formatter is never null.
     */
    public void setDigits(int digits) {
        this.digits = digits;
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0)
                b.append(".");
            b.append("0");
        }

        formatter = new DecimalFormat("###,###,###,##0"+b.toString());
    }

}
