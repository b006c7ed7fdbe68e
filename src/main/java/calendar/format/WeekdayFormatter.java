package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarUtils;

/**
 * Produces the column headers for the weekday labels
 */
public interface WeekdayFormatter {

    /**
     * A single shared instance whose calendar is mutated by every getDayName call.
     */
    WeekdayFormatter DEFAULT = new CalendarWeekdayFormatter(CalendarUtils.c());

    /**
     * @param dayOfWeek The day must of type {@linkplain java.util.Calendar Calendar}
     *                  <code>.DAY_OF_WEEK</code>.
     * @return A label for a day of week
     */
    CharSequence getDayName(int dayOfWeek);
}
