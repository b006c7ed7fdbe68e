package calendar.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * Produces standard weekday labels using {@linkplain java.util.Calendar Calendar}
 */
public class CalendarWeekdayFormatter implements WeekdayFormatter {

    private final Calendar calendar;

    /**
     * @param calendar Only utilized for the calendar instance itself, which must respect {@linkplain java.util.Calendar#DAY_OF_WEEK}
     */
    public CalendarWeekdayFormatter(Calendar calendar) {
        // Reading a field makes a null calendar fail here with NullPointerException, not on first
        // use.
        calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
    }

    @Override
    public CharSequence getDayName(int day) {
        // Each call mutates the shared calendar, so calls on one instance must not run
        // concurrently.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        // The locale is read on every call, so a changed default locale shows on the next label.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
