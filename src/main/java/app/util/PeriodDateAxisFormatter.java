/*
 * Labels a chart axis with dates. The list position nearest to each axis value picks a Date, which
 * DateFormatter then formats using the pattern code given at construction.
 */
package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.Date;
import java.util.List;

import app.format.DateFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PeriodDateAxisFormatter extends ValueFormatter
{
    private static final Logger LOG = LoggerFactory.getLogger(PeriodDateAxisFormatter.class);
    private List dates;
    private int datePattern;

    public PeriodDateAxisFormatter(List<Date> dates,int datePattern) {
        this.dates = dates;
        this.datePattern = datePattern;
    }

    @Override
    public String getFormattedValue(float value) {
        try {

            // Out-of-range positions are clamped to the list. For example, 2.6 rounds to 3, -1
            // becomes 0, and 9 with five dates becomes 4. An empty list gives index -1, and the
            // get call throws, so the label is "".
            int index = Math.round(value);
            if (index < 0) {
                index = 0;
            }
            if (index >= dates.size()) {
                index = dates.size() - 1;
            }
            Date date = (Date) dates.get(index);
            return DateFormatter.format(date, datePattern);

        } catch (Exception e) {
            e.printStackTrace();
            return "";

        }


    }
}
