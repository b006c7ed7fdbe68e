// Stand-in for the material-calendarview library (com.prolificinteractive:material-calendarview).
package com.prolificinteractive.materialcalendarview;

public interface OnDateChangedListener {

    void onDateChanged(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
