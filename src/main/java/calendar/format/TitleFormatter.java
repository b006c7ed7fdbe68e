package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Provides title text for a month
 */
public interface TitleFormatter {

    /**
     * @param day a day of the month that is associated with this title.
     * @return the label for the title of the month.
     */
    CharSequence format(CalendarDay day);
}
