/*
 * Date helpers under the names the app's screens call, nearly all of them one-line pass-throughs
 * to app.util.DateUtils. Several pairs are aliases that return the same thing: getDayEndDate and
 * getDayEndTime, getMonthOfYear and getMonthFromDate, getYear and getYearFromDate,
 * formatMonthSmart and formatMonthLabel, and others. Only getLast5YearList, isWeekend and
 * getNameFromRecurrenceRule add logic of their own: a loop, a weekday test and a two-step call.
 */
package in.dortavik.timelybills.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import in.dortavik.timelybills.model.WeeklyRange;

/**
 * Date helpers under the names the app's own screens use; the work is done by app.util.DateUtils.
 */
public class DateTimeUtil {

    /**
     * Copied from DateUtils, so both classes use the same day length.
     */
    public static final long millisInDay = DateUtils.millisInDay;
    public static final long millisIn5Mins = DateUtils.millisIn5Mins;

    public static Date getCurrentDate() {
        return DateUtils.now();
    }

    /** month is 0-based, as the date pickers give it. */
    public static Date getDate(int year, int month, int day) {
        return DateUtils.createDate(year, month, day);
    }

    public static Date getDateFromDayOfYear(Integer dayOfYear, Integer year) {
        return DateUtils.getDateFromDayOfYear(dayOfYear, year);
    }

    public static Date getDateWithoutTime(Date date) {
        // Same result as getStartOfDayMillis but kept as a Date; the two must stay on the same
        // DateUtils call to agree.
        return DateUtils.startOfDay(date);
    }

    public static Date getDateWithMiddayTime(Date date) {
        return DateUtils.noonOf(date);
    }

    public static Date getDayEndDate(Date date) {
        // Same call as getDayEndTime; both give the end of the date's day.
        return DateUtils.endOfDay(date);
    }

    public static Date getDayEndTime(Date date) {
        return DateUtils.endOfDay(date);
    }

    public static Long getStartOfDayMillis(Date date) {
        // Unboxed into a Long from the Date that startOfDay returns.
        return DateUtils.startOfDay(date).getTime();
    }

    public static Long getTodayStartMillis() {
        // Today's start, built from the same path as getStartOfDayMillis.
        return getStartOfDayMillis(DateUtils.now());
    }

    public static Date getStartOfWeek(Date date) {
        return DateUtils.startOfWeek(date);
    }

    public static Date getMonthStartDate(Date date) {
        return DateUtils.startOfMonth(date);
    }

    public static Date getMonthEndDate(Date date) {
        // Goes to the end of the last day of the month, not just to that day's start, so a range
        // ending here covers the whole month.
        return DateUtils.endOfMonthEndOfDay(date);
    }

    public static Date getNextMonthDate(Date date) {
        return DateUtils.nextMonth(date);
    }

    public static Date getPreviousMonthDate(Date date) {
        return DateUtils.previousMonth(date);
    }

    public static Date getNextYearDate(Date date) {
        return DateUtils.nextYear(date);
    }

    public static Date getPreviousYearDate(Date date) {
        return DateUtils.previousYear(date);
    }

    public static Integer getDayOfMonthFromDate(Date date) {
        return DateUtils.dayOfMonth(date);
    }

    public static Integer getDayOfYear(Date date) {
        return DateUtils.dayOfYear(date);
    }

    public static Integer getWeekOfYear(Date date) {
        return DateUtils.weekOfYear(date);
    }

    public static Integer getMonthOfYear(Date date) {
        // Same call as getMonthFromDate, so both return the same index numbering.
        return DateUtils.getMonthIndex(date);
    }

    public static Integer getMonthFromDate(Date date) {
        return DateUtils.getMonthIndex(date);
    }

    public static Integer getYear(Date date) {
        // Same call as getYearFromDate.
        return DateUtils.getYear(date);
    }

    public static Integer getYearFromDate(Date date) {
        return DateUtils.getYear(date);
    }

    /** Days from the earlier date to the later one. */
    public static Long getDaysPassed(Date later, Date earlier) {
        return DateUtils.getDaysPassed(later, earlier);
    }

    public static boolean isCurrentMonth(Date date) {
        return DateUtils.isSameMonthNow(date);
    }

    public static boolean isFutureMonth(Date date) {
        return DateUtils.isFutureMonth(date);
    }

    /** Months up to the next one can be shown. */
    public static boolean isMonthAllowed(Date date) {
        return DateUtils.isWithinNextMonth(date);
    }

    /** The current year and the four before it, newest first. */
    public static List<String> getLast5YearList() {
        // The year is read once, before the loop. If it is N, the list holds "N", "N-1", "N-2",
        // "N-3" and "N-4" as strings, in that order.
        int year = DateUtils.getYear(DateUtils.now());
        List<String> years = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            years.add(String.valueOf(year - i));
        }
        return years;
    }

    public static String formatDate(Date date) {
        return DateUtils.formatDate(date);
    }

    public static String formatUIDate(Date date) {
        return DateUtils.formatUIDate(date);
    }

    /** Reads a text made by formatUIDate. */
    public static Date parseUIDate(String text) {
        return DateUtils.parseDate(text);
    }

    public static String getDisplayDate(Date date) {
        return DateUtils.formatFullDate(date);
    }

    public static String formatDateShort(Date date) {
        return DateUtils.formatShortDate(date);
    }

    public static String formatDateOfYearShort(Date date) {
        // Same call as formatDateSemiSmart.
        return DateUtils.formatMonthDaySmart(date);
    }

    public static String formatDateSemiSmart(Date date) {
        return DateUtils.formatMonthDaySmart(date);
    }

    public static String formatDateSmart(Date date) {
        return DateUtils.formatDateSmart(date);
    }

    public static String formatAlertDate(Date date) {
        return DateUtils.formatAlertDate(date);
    }

    public static String formatMonthSmart(Date date) {
        return DateUtils.formatMonthSmart(date);
    }

    public static String formatMonthLabel(Date date) {
        // Alias of formatMonthSmart; both give the same text.
        return DateUtils.formatMonthSmart(date);
    }

    public static String formatMonthSmartShort(Date date) {
        // Despite its name, this uses DateUtils' day-and-month format.
        return DateUtils.formatDayMonthSmart(date);
    }

    public static String formatMonthYear(Date date) {
        // Same call as formatMonthWithYear.
        return DateUtils.formatMonthYearFull(date);
    }

    public static String formatMonthWithYear(Date date) {
        return DateUtils.formatMonthYearFull(date);
    }

    public static String formatMonthOfDateShort(Date date) {
        return DateUtils.formatMonthShort(date);
    }

    public static String formatChartLabel(Date date) {
        // Same call as formatMonthOfDateShort; chart labels use the short month text.
        return DateUtils.formatMonthShort(date);
    }

    /** The words of a monthly rule, e.g. "second Tuesday"; empty when it has none. */
    public static String getNameFromRecurrenceRule(String rule) {
        // Two steps: the rule text is first parsed into a monthly rule, and that rule is then put
        // into words.
        return DateUtils.describeMonthlyRule(DateUtils.getMonthlyRule(rule));
    }

    /** The monthly weekday codes that fit the date, e.g. "2TUE" (see DateUtils.weekdayOrdinalCodes). */
    public static List<String> getRecurringRule(Date date) {
        return DateUtils.weekdayOrdinalCodes(date);
    }

    /** Month and day in words, e.g. "June 15". */
    public static String formatDateOfYearLongWithoutYear(Date date) {
        return DateUtils.formatDayAndMonth(date);
    }

    /** The week (or two weeks) holding the date (see DateUtils.weekRangeFor). */
    public static WeeklyRange getDateRange(Date date, boolean twoWeeks) {
        return DateUtils.weekRangeFor(date, twoWeeks);
    }

    public static Date getPreviousDayDate(Date date) {
        // Gives the day before the given date, not the day before today.
        return DateUtils.yesterday(date);
    }

    /** True when today is the first day of the month. */
    public static boolean isFirstDayOfMonth() {
        // Always checks the current date; there is no form that takes a date.
        return DateUtils.isFirstDayOfMonth(DateUtils.now());
    }

    public static boolean isWeekend(Date date) {
        // The result is compared with Calendar's constants, so this check holds only while
        // DateUtils.dayOfWeek returns Calendar's weekday numbers.
        int day = DateUtils.dayOfWeek(date);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    /** The relative day and the time, e.g. "Yesterday, 10:15 AM". */
    public static String formatDateTimeSmart(Date date) {
        return DateUtils.formatRelativeDateTimeLong(date);
    }
}
