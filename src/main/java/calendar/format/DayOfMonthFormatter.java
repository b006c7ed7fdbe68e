/*
 * Formats the value from day.f() with the pattern "d" in the default locale, giving the day of the
 * month without padding, e.g. 7.
 */
package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DayOfMonthFormatter implements DayFormatter {
    private final DateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());

    @Override
    public String format(CalendarDay day) {
        return this.dayFormat.format(day.f());
    }
}
