// Stand-in for the material-calendarview library (com.prolificinteractive:material-calendarview).
package com.prolificinteractive.materialcalendarview;

/** Whether the calendar shows a whole month or only the selected day's week. */
public enum CalendarMode {
    MONTHS,
    WEEKS
}
