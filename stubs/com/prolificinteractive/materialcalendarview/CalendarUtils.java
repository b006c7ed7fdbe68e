// Stand-in for the material-calendarview library (com.prolificinteractive:material-calendarview).
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** A new calendar for the default time zone and locale. */
    public static Calendar c() {
        return Calendar.getInstance();
    }
}
