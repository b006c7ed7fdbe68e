// Stand-in for the material-calendarview library (com.prolificinteractive:material-calendarview).
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
