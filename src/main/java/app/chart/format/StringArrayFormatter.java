/*
 * Maps chart values used as indexes to labels taken from a string array.
 */
package app.chart.format;

import java.util.Collection;

public class StringArrayFormatter extends ValueFormatter {
    private String[] values = new String[0];
    private int count = 0;

    /**
     * A null collection keeps the empty array, so every value formats as an empty string.
     */
    public StringArrayFormatter(Collection<String> values){
        if(values != null){
            setValues(values.toArray(new String[values.size()]));
        }
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        // Rounded and truncated index must agree: 2.4 gives values[2], while 2.6 rounds to 3 but
        // truncates to 2 and gives ""; indexes outside the array also give "".
        boolean isIndexValid = index >= 0 && index < count && index == (int) value;
        return isIndexValid ? values[index] : "";
    }

    /**
     * Sets values; empty if null
     */
    public void setValues(String[] values) {
        if (values == null) {
            values = new String[0];
        }
        this.values = values;
        this.count = values.length;
    }
}
