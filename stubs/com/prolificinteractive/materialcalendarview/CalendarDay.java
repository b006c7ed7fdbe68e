// Stand-in for the material-calendarview library (com.prolificinteractive:material-calendarview),
// whose release needs the old android.support library that no registry here serves.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * One calendar day: year, month (0-11, as {@link Calendar#MONTH}) and day of month.
 */
public final class CalendarDay {

    final int year;
    final int month;
    final int day;

    CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = CalendarUtils.c();
        cal.setTime(date);
        return from(cal);
    }

    static CalendarDay from(Calendar cal) {
        return new CalendarDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    /** This day at midnight, local time. */
    public Date getDate() {
        return calendar().getTime();
    }

    /** Same as {@link #getDate()}. */
    public Date f() {
        return getDate();
    }

    /** Month, 0-11. */
    public int i() {
        return month;
    }

    /** Year. */
    public int j() {
        return year;
    }

    Calendar calendar() {
        Calendar cal = CalendarUtils.c();
        cal.clear();
        cal.set(year, month, day);
        return cal;
    }

    /** Sortable number for comparisons (yyyymmdd). */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
