// Stand-in for the material-calendarview library (com.prolificinteractive:material-calendarview).
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {

    /** @param date the first day of the month now shown */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
