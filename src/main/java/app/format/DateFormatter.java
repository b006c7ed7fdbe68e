package app.format;

import java.util.Date;

import app.util.DateUtils;

/**
 * Labels of chart axes for a period type: 0 week, 1 month, 2 year, 4 two days (the period types
 * of account reports; trend reports use 0, 1 and 2 the same way).
 */
public class DateFormatter {

    public static String format(Date date, int periodType) {
        switch (periodType) {
            case 1:
                return DateUtils.formatMonthYearShort(date);
            case 2:
                return DateUtils.formatYear(date);
            default:
                return DateUtils.formatMonthDay(date);
        }
    }
}
