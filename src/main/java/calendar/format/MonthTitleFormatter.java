/*
 * Formats the value from day.f() with "LLLL yyyy" in the default locale, producing the full
 * standalone month name followed by the year.
 */
package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MonthTitleFormatter implements TitleFormatter {
    private final DateFormat titleFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());

    @Override
    public CharSequence format(CalendarDay day) {
        return this.titleFormat.format(day.f());
    }
}
