package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Used to change the way days in a month are labeled.
 */
public interface DayFormatter {

    /**
     * The default instance of the formatter, which prints the day of the month
     */
    DayFormatter DEFAULT = new DayOfMonthFormatter();

    /**
     * @param day the day to get the text for
     * @return The text to use for a day label in the calendar
     */
    String format(CalendarDay day);
}
