package app.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.WeeklyRange;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Date helpers of the app: start and end of days, weeks, months and years, date arithmetic,
 * comparisons, the compact yyyyMMdd day value (dateLong) stored with the models, texts for display
 * in the app's locale (LocaleHelper) and ISO dates exchanged with the server.
 * Weeks start on the day kept under "key_first_day_of_week" (a java.util.Calendar day).
 */
public class DateUtils {

    private static final Logger log = LoggerFactory.getLogger(DateUtils.class);

    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    public static final long WEEK_MILLIS = 7 * DAY_MILLIS;
    public static final long millisInDay = DAY_MILLIS;
    public static final long millisIn5Mins = 5L * 60 * 1000;
    public static final long SIXTY_DAYS_MILLIS = 60 * DAY_MILLIS;
    /** AI insights are fetched again once the last sync is older than this. */
    public static final long INSIGHTS_SYNC_TIMEOUT_MILLIS = DAY_MILLIS;
    public static final long MIN_SYNC_INTERVAL_MILLIS = DAY_MILLIS;

    public static final String PREF_KEY_FIRST_DAY_OF_WEEK = "key_first_day_of_week";
    /** Token of a recurring rule: a due date on a weekend moves back to the Friday before. */
    public static final String RULE_FRIDAY_SHIFT = "FRIDAY_SHIFT";
    private static final String RULE_SEPARATOR = ";";
    private static final String[] WEEKDAY_CODES = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    private static final String[] ORDINALS = {"first", "second", "third", "fourth", "fifth"};

    private static final String ISO_UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String[] ISO_PATTERNS = {ISO_UTC_PATTERN, "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /** Display patterns by skeleton for the current locale; cleared when the language changes. */
    private static final Map<String, String> patterns = new HashMap<>();

    // ---------------------------------------------------------------------
    // Now and building dates
    // ---------------------------------------------------------------------

    public static Date now() {
        return new Date(System.currentTimeMillis());
    }

    public static Date currentDate() {
        return now();
    }

    public static Date getCurrentDate() {
        return now();
    }

    /** Today as a compact yyyyMMdd value. */
    public static Long nowAsLong() {
        return toCompactLong(now());
    }

    public static Long getCurrentDateLong() {
        return toCompactLong(now());
    }

    /** month is 0-based, as the date pickers give it; the time is midnight. */
    public static Date createDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day, 0, 0, 0);
        return cal.getTime();
    }

    public static Date getDate(int year, int month, int day) {
        return createDate(year, month, day);
    }

    public static Date dateFromMillis(long millis) {
        return new Date(millis);
    }

    public static Date getDateFromDayOfYear(Integer dayOfYear, Integer year) {
        if (dayOfYear == null || year == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_YEAR, dayOfYear);
        return cal.getTime();
    }

    // ---------------------------------------------------------------------
    // Compact yyyyMMdd values
    // ---------------------------------------------------------------------

    /** The date's day as yyyyMMdd, e.g. 20240615; null for null. */
    public static Long toCompactLong(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendar(date);
        return (long) (cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100
                + cal.get(Calendar.DAY_OF_MONTH));
    }

    public static Long toDateLong(Date date) {
        return toCompactLong(date);
    }

    public static Long getDateLong(Date date) {
        return toCompactLong(date);
    }

    public static Long toCompactDate(Date date) {
        return toCompactLong(date);
    }

    public static Long toLongDate(Date date) {
        return toCompactLong(date);
    }

    public static long toCompactDateLong(Date date) {
        return toCompactLong(date);
    }

    public static Long getYearMonthDateLong(Date date) {
        return toCompactLong(date);
    }

    /** The day of a yyyyMMdd value at midnight; null for null or 0. */
    public static Date parseCompactDate(Long dateLong) {
        if (dateLong == null || dateLong <= 0) {
            return null;
        }
        long v = dateLong;
        return createDate((int) (v / 10000), (int) (v / 100 % 100) - 1, (int) (v % 100));
    }

    public static Date fromYyyyMmDd(Long dateLong) {
        return parseCompactDate(dateLong);
    }

    public static Date getDateFromLong(Long dateLong) {
        return parseCompactDate(dateLong);
    }

    public static Date toDate(Long dateLong) {
        return parseCompactDate(dateLong);
    }

    // ---------------------------------------------------------------------
    // Parts of a date
    // ---------------------------------------------------------------------

    public static Integer dayOfMonth(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static Integer getDayOfMonth(Date date) {
        return dayOfMonth(date);
    }

    /** The java.util.Calendar day of the week, Calendar.SUNDAY..SATURDAY. */
    public static int dayOfWeek(Date date) {
        return calendar(date).get(Calendar.DAY_OF_WEEK);
    }

    public static Integer dayOfYear(Date date) {
        return calendar(date).get(Calendar.DAY_OF_YEAR);
    }

    public static Integer getDayOfYear(Date date) {
        return dayOfYear(date);
    }

    public static Integer weekOfYear(Date date) {
        return calendar(date).get(Calendar.WEEK_OF_YEAR);
    }

    public static Integer getWeekOfYear(Date date) {
        return weekOfYear(date);
    }

    /** The month of the date, 0 for January (java.util.Calendar). */
    public static Integer getMonthIndex(Date date) {
        return calendar(date).get(Calendar.MONTH);
    }

    public static Integer getMonth(Date date) {
        return getMonthIndex(date);
    }

    public static Integer getMonthOfYear(Date date) {
        return getMonthIndex(date);
    }

    public static Integer getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** Year and month in one number that grows by one each month. */
    public static int getMonthWiseIndex(Date date) {
        Calendar cal = calendar(date);
        return cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
    }

    /** The month as a yyyyMM text, e.g. "202406". */
    public static String getMonthString(Date date) {
        Calendar cal = calendar(date);
        return String.format(Locale.US, "%04d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    /** Days since 1 January 1970 in the device's time zone; one number per calendar day. */
    public static int getDayNumber(Date date) {
        long local = date.getTime() + TimeZone.getDefault().getOffset(date.getTime());
        return (int) Math.floorDiv(local, DAY_MILLIS);
    }

    public static int daysInMonth(Date date) {
        return calendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // ---------------------------------------------------------------------
    // Start and end of a day
    // ---------------------------------------------------------------------

    public static Date startOfDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendar(date);
        setTime(cal, 0, 0, 0, 0);
        return cal.getTime();
    }

    public static Date startOfDay(long millis) {
        return startOfDay(new Date(millis));
    }

    public static Date midnightOf(Date date) {
        return startOfDay(date);
    }

    public static Date getStartOfDay(Date date) {
        return startOfDay(date);
    }

    public static Date getDayStart(Date date) {
        return startOfDay(date);
    }

    public static Date getDayStartDate(Date date) {
        return startOfDay(date);
    }

    public static Date clearTime(Date date) {
        return startOfDay(date);
    }

    public static Date getDateWithoutTime(Date date) {
        return startOfDay(date);
    }

    public static Date normalizeDate(Date date) {
        return startOfDay(date);
    }

    public static Date getReminderDate(Date date) {
        return startOfDay(date);
    }

    /** 12:00 of the date's day; dates at noon keep their day through time-zone shifts. */
    public static Date noonOf(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendar(date);
        setTime(cal, 12, 0, 0, 0);
        return cal.getTime();
    }

    public static Date getDateWithMiddayTime(Date date) {
        return noonOf(date);
    }

    public static Date endOfDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendar(date);
        setTime(cal, 23, 59, 59, 999);
        return cal.getTime();
    }

    public static Date endOfDayAtTime(Date date) {
        return endOfDay(date);
    }

    public static Date getEndOfDay(Date date) {
        return endOfDay(date);
    }

    public static Date getDayEnd(Date date) {
        return endOfDay(date);
    }

    public static Date getDayEndDate(Date date) {
        return endOfDay(date);
    }

    public static Date getDayEndDate(long millis) {
        return endOfDay(new Date(millis));
    }

    /** The end of the day that lies days after the date (before it when negative). */
    public static Date endOfDayPlusDays(Date date, int days) {
        return endOfDay(add(date, Calendar.DAY_OF_MONTH, days));
    }

    // ---------------------------------------------------------------------
    // Stepping
    // ---------------------------------------------------------------------

    public static Date tomorrow(Date date) {
        return add(date, Calendar.DAY_OF_MONTH, 1);
    }

    public static Date addOneDay(Date date) {
        return tomorrow(date);
    }

    public static Date advanceDate(Date date) {
        return tomorrow(date);
    }

    public static Date yesterday(Date date) {
        return add(date, Calendar.DAY_OF_MONTH, -1);
    }

    public static Date daysFromNow(int days) {
        return add(now(), Calendar.DAY_OF_MONTH, days);
    }

    public static long hoursAgoMillis(int hours) {
        return System.currentTimeMillis() - hours * 60L * 60 * 1000;
    }

    /** Six days later, the last day of a week-long range starting at the date. */
    public static Date endOfSixDaysLater(Date date) {
        return add(date, Calendar.DAY_OF_MONTH, 6);
    }

    /** One week later: the start of the next week-long range. */
    public static Date endOfWeek(Date date) {
        return add(date, Calendar.DAY_OF_MONTH, 7);
    }

    public static Date getNextWeekDate(Date date) {
        return endOfWeek(date);
    }

    public static Date previousWeek(Date date) {
        return add(date, Calendar.DAY_OF_MONTH, -7);
    }

    public static Date addWeeks(Date date, int weeks) {
        return add(date, Calendar.DAY_OF_MONTH, 7 * weeks);
    }

    public static Date subtractWeeks(Date date, int weeks) {
        return addWeeks(date, -weeks);
    }

    public static Date minusWeeks(Date date, int weeks) {
        return addWeeks(date, -weeks);
    }

    /** One week before the date, or two weeks for a two-week budget. */
    public static Date weeksBefore(Date date, boolean twoWeeks) {
        return addWeeks(date, twoWeeks ? -2 : -1);
    }

    public static Date startOfWeekBiWeeks(Date date, int count) {
        return addWeeks(date, 2 * count);
    }

    public static Date startOfWeekMinusBiWeeks(Date date, int count) {
        return addWeeks(date, -2 * count);
    }

    /** The last day of a range of the given number of weeks that starts at the date. */
    public static Date endOfWeeksAhead(Date date, Integer weeks) {
        int count = (weeks != null && weeks > 0) ? weeks : 1;
        return add(date, Calendar.DAY_OF_MONTH, 7 * count - 1);
    }

    public static Date addMonths(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date nextMonth(Date date) {
        return addMonths(date, 1);
    }

    public static Date getNextMonthDate(Date date) {
        return addMonths(date, 1);
    }

    public static Date getNextMonthDate(Date date, int months) {
        return addMonths(date, months);
    }

    public static Date endOfNextMonth(Date date) {
        return addMonths(date, 1);
    }

    public static Date previousMonth(Date date) {
        return addMonths(date, -1);
    }

    public static Date getPreviousMonth(Date date) {
        return addMonths(date, -1);
    }

    public static Date getPreviousDate(Date date) {
        return addMonths(date, -1);
    }

    public static Date minusMonths(Date date, int months) {
        return addMonths(date, -months);
    }

    public static Date getDateBeforeMonths(int months) {
        return addMonths(now(), -months);
    }

    /** The day before the same day a month later: the last day of a month-long range. */
    public static Date lastDayOfNextMonth(Date date) {
        return lastDayOfMonthOffset(date, 1);
    }

    /** The last day of a range of the given number of months that starts at the date. */
    public static Date lastDayOfMonthOffset(Date date, int months) {
        return yesterday(addMonths(date, months));
    }

    public static Date addYears(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    public static Date nextYear(Date date) {
        return addYears(date, 1);
    }

    public static Date previousYear(Date date) {
        return addYears(date, -1);
    }

    public static Date minusYears(Date date, int years) {
        return addYears(date, -years);
    }

    // ---------------------------------------------------------------------
    // Weeks
    // ---------------------------------------------------------------------

    /** The first day of the week (java.util.Calendar.SUNDAY..SATURDAY) the user chose. */
    public static int getFirstDayOfWeekPref() {
        int defaultDay = Calendar.getInstance(LocaleHelper.getLocale()).getFirstDayOfWeek();
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            String value = prefs != null ? prefs.getString(PREF_KEY_FIRST_DAY_OF_WEEK, null) : null;
            if (value != null && value.trim().length() > 0) {
                int day = Integer.parseInt(value.trim());
                if (day >= Calendar.SUNDAY && day <= Calendar.SATURDAY) {
                    return day;
                }
            }
        } catch (Exception e) {
            log.error("getFirstDayOfWeekPref()...unknown exception", e);
        }
        return defaultDay;
    }

    public static void saveFirstDayOfWeek(String weekTypeCode) {
        SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
        if (prefs != null) {
            prefs.edit().putString(PREF_KEY_FIRST_DAY_OF_WEEK, weekTypeCode).apply();
        }
    }

    /** Midnight of the latest day on or before the date that falls on the given weekday. */
    public static Date alignToWeekStart(Date date, int weekStartDay) {
        Calendar cal = calendar(startOfDay(date));
        int back = (cal.get(Calendar.DAY_OF_WEEK) - weekStartDay + 7) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -back);
        return cal.getTime();
    }

    /** Midnight of the day nearest to the date (three days either way) on the given weekday. */
    public static Date nearestWeekdayDate(Date date, int weekday) {
        Calendar cal = calendar(startOfDay(date));
        int back = (cal.get(Calendar.DAY_OF_WEEK) - weekday + 7) % 7;
        cal.add(Calendar.DAY_OF_MONTH, back <= 3 ? -back : 7 - back);
        return cal.getTime();
    }

    public static Date startOfWeek(Date date) {
        return alignToWeekStart(date, getFirstDayOfWeekPref());
    }

    public static Date getStartOfWeek(Date date) {
        return startOfWeek(date);
    }

    public static Date getEndOfWeek(Date date) {
        return endOfDay(endOfSixDaysLater(startOfWeek(date)));
    }

    /** The last day of the week holding the date (Saturday when weeks start on Sunday). */
    public static Date endOfWeekSaturday(Date date) {
        return endOfSixDaysLater(startOfWeek(date));
    }

    /** The week (or two weeks) starting on the first day of the week holding the date. */
    public static WeeklyRange weekRangeFor(Date date, boolean twoWeeks) {
        WeeklyRange range = new WeeklyRange();
        Date start = startOfWeek(date);
        range.setStartDate(start);
        range.setEndDate(endOfDay(add(start, Calendar.DAY_OF_MONTH, twoWeeks ? 13 : 6)));
        return range;
    }

    /** Short weekday names, starting with the given first day of the week. */
    public static List<String> weekdayNamesFrom(int firstDayOfWeek, Locale locale) {
        String[] names = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(names[(firstDayOfWeek - 1 + i) % 7 + 1]);
        }
        return list;
    }

    // ---------------------------------------------------------------------
    // Months and years
    // ---------------------------------------------------------------------

    public static Date startOfMonth(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendar(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        setTime(cal, 0, 0, 0, 0);
        return cal.getTime();
    }

    public static Date getMonthStartDate(Date date) {
        return startOfMonth(date);
    }

    public static Date getMonthStart(Date date) {
        return startOfMonth(date);
    }

    public static Date getFirstDayOfMonth(Date date) {
        return startOfMonth(date);
    }

    public static Date firstDayOfMonth(Date date) {
        return startOfMonth(date);
    }

    public static Date getMonthDate(Date date) {
        return startOfMonth(date);
    }

    /** The end of the last day of the date's month. */
    public static Date endOfMonthEndOfDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendar(date);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        setTime(cal, 23, 59, 59, 999);
        return cal.getTime();
    }

    public static Date endOfMonth(Date date) {
        return endOfMonthEndOfDay(date);
    }

    public static Date getMonthEndDate(Date date) {
        return endOfMonthEndOfDay(date);
    }

    public static Date getMonthEnd(Date date) {
        return endOfMonthEndOfDay(date);
    }

    public static Date startOfYear(Date date) {
        Calendar cal = calendar(date);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        setTime(cal, 0, 0, 0, 0);
        return cal.getTime();
    }

    /** The end of the last day of the date's year. */
    public static Date endOfYearDate(Date date) {
        Calendar cal = calendar(date);
        cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
        setTime(cal, 23, 59, 59, 999);
        return cal.getTime();
    }

    /** Bills are grouped by month: the start of the date's month. */
    public static Date getPeriodStart(Date date) {
        return startOfMonth(date);
    }

    public static Date getPeriodEnd(Date date) {
        return endOfMonthEndOfDay(date);
    }

    public static Date getNextPeriodDate(Date date) {
        return nextMonth(date);
    }

    /** Start of the week (0), month (1) or year (2) holding the date, at midnight. */
    public static Date periodStart(Date date, int frequency) {
        if (frequency == 0) {
            return startOfWeek(date);
        } else if (frequency == 2) {
            return startOfYear(date);
        }
        return startOfMonth(date);
    }

    /** The start of the period after the one starting at periodStart (week 0, month 1, year 2). */
    public static Date getPeriodEnd(Date periodStart, int frequency) {
        if (frequency == 0) {
            return addWeeks(periodStart, 1);
        } else if (frequency == 2) {
            return nextYear(periodStart);
        }
        return nextMonth(periodStart);
    }

    // ---------------------------------------------------------------------
    // Differences
    // ---------------------------------------------------------------------

    /** Calendar days from the first date to the second, negative when the second is earlier. */
    public static int daysBetween(Date from, Date to) {
        return getDayNumber(to) - getDayNumber(from);
    }

    public static int daysBetweenInclusive(Date from, Date to) {
        return daysBetween(from, to) + 1;
    }

    /** The number of calendar days between two dates, whichever comes first. */
    public static int getDaysBetween(Date a, Date b) {
        return Math.abs(daysBetween(a, b));
    }

    public static int getDaysDifference(Date from, Date to) {
        return daysBetween(from, to);
    }

    public static int getDateDifference(Date from, Date to) {
        return daysBetween(from, to);
    }

    public static long getDifferenceInDays(Date from, Date to) {
        return daysBetween(from, to);
    }

    /** Days passed since the earlier date up to the later one. */
    public static Long getDaysSince(Date today, Date since) {
        return (long) daysBetween(since, today);
    }

    public static Long getDaysUntil(Date today, Date until) {
        return (long) daysBetween(today, until);
    }

    public static Long getDaysPassed(Date later, Date earlier) {
        return (long) daysBetween(earlier, later);
    }

    /** Days from one day of the year to another, counting over the new year. */
    public static int daysBetweenDaysOfYear(int fromDayOfYear, int toDayOfYear) {
        int days = toDayOfYear - fromDayOfYear;
        return days < 0 ? days + 365 : days;
    }

    /** Whole calendar months from the first date's month to the second's. */
    public static int monthsBetween(Date from, Date to) {
        return getMonthWiseIndex(to) - getMonthWiseIndex(from);
    }

    /** Logs a range whose start is missing or after its end. */
    public static void checkDateRange(Date start, Date end) {
        if (start == null || end == null || start.after(end)) {
            log.warn("checkDateRange()...invalid range: " + start + " - " + end);
        }
    }

    // ---------------------------------------------------------------------
    // Comparisons
    // ---------------------------------------------------------------------

    public static boolean isSameDay(Date a, Date b) {
        return toCompactLong(a).equals(toCompactLong(b));
    }

    public static boolean isSameMonth(Date a, Date b) {
        return getMonthWiseIndex(a) == getMonthWiseIndex(b);
    }

    public static boolean isSameYear(Date a, Date b) {
        return getYear(a).equals(getYear(b));
    }

    public static boolean isSameMonthNow(Date date) {
        return isSameMonth(date, now());
    }

    public static boolean isToday(long millis) {
        return isSameDay(new Date(millis), now());
    }

    public static boolean isFuture(Date date) {
        return date.after(now());
    }

    public static boolean isPast(Date date) {
        return date.before(now());
    }

    /** True for a day after today. */
    public static boolean isFutureDay(Date date) {
        return toCompactLong(date) > nowAsLong();
    }

    public static boolean isPastOrToday(Date date) {
        return toCompactLong(date) <= nowAsLong();
    }

    public static boolean isFutureMonth(Date date) {
        return getMonthWiseIndex(date) > getMonthWiseIndex(now());
    }

    public static boolean isPastMonth(Date date) {
        return getMonthWiseIndex(date) < getMonthWiseIndex(now());
    }

    public static boolean isBeforeCurrentMonth(Date date) {
        return isPastMonth(date);
    }

    /** True up to and including next month; months further ahead are not shown yet. */
    public static boolean isWithinNextMonth(Date date) {
        return getMonthWiseIndex(date) <= getMonthWiseIndex(now()) + 1;
    }

    public static boolean isBetween(Date date, Date start, Date end) {
        return !date.before(start) && !date.after(end);
    }

    public static boolean isFirstDayOfMonth(Date date) {
        return dayOfMonth(date) == 1;
    }

    public static boolean isLastDayOfMonth(Date date) {
        return dayOfMonth(date) == daysInMonth(date);
    }

    public static boolean isFirstDayOfYear(Date date) {
        return dayOfYear(date) == 1;
    }

    public static boolean isLastDayOfYear(Date date) {
        return dayOfYear(date) == calendar(date).getActualMaximum(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSecondDayOfMonthToday() {
        return dayOfMonth(now()) == 2;
    }

    /** The date with its day of month moved into the month of target, kept within that month. */
    public static Date clampDayToDate(Date date, Date target) {
        if (date == null || target == null) {
            return date;
        }
        Calendar cal = calendar(date);
        Calendar t = calendar(target);
        int day = Math.min(cal.get(Calendar.DAY_OF_MONTH), t.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(t.get(Calendar.YEAR), t.get(Calendar.MONTH), day);
        return cal.getTime();
    }

    // ---------------------------------------------------------------------
    // Semi-monthly periods and recurring rules
    // ---------------------------------------------------------------------

    /**
     * Semi-monthly dates fall on the 1st and the 15th, or on the 15th and the month's last day
     * when the count (the day chosen in the semi-monthly sheet) is 15.
     */
    public static boolean isPeriodBoundary(Date date, Integer count) {
        int day = dayOfMonth(date);
        if (count != null && count == 15) {
            return day == 15 || day == daysInMonth(date);
        }
        return day == 1 || day == 15;
    }

    /** The next semi-monthly date on or after the date. */
    public static Date roundToPeriodBoundary(Date date, Integer count) {
        Calendar cal = calendar(date);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (count != null && count == 15) {
            cal.set(Calendar.DAY_OF_MONTH, day <= 15 ? 15 : last);
        } else if (day <= 15) {
            cal.set(Calendar.DAY_OF_MONTH, day == 1 ? 1 : 15);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, 1);
        }
        return cal.getTime();
    }

    /** The semi-monthly date after the date (count 15: the 15th and the last day, else 1st and 15th). */
    public static Date getNextSemiMonthlyDate(Date date, Integer count) {
        return roundToPeriodBoundary(tomorrow(date), count);
    }

    /** The date, or the Friday before it when it falls on a Saturday or Sunday. */
    public static Date previousWeekday(Date date) {
        Calendar cal = calendar(date);
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        if (dow == Calendar.SATURDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        } else if (dow == Calendar.SUNDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -2);
        }
        return cal.getTime();
    }

    public static boolean containsFridayShift(String rule) {
        return ruleTokens(rule).contains(RULE_FRIDAY_SHIFT);
    }

    public static boolean isRecurringRuleChecked(String rule) {
        return containsFridayShift(rule);
    }

    /** The rule with the Friday-shift token added or removed; null when nothing is left. */
    public static String updateRecurringRule(String rule, boolean fridayShift) {
        List<String> tokens = ruleTokens(rule);
        tokens.remove(RULE_FRIDAY_SHIFT);
        if (fridayShift) {
            tokens.add(RULE_FRIDAY_SHIFT);
        }
        return tokens.isEmpty() ? null : String.join(RULE_SEPARATOR, tokens);
    }

    /** The monthly weekday code of a rule ("2TUE": second Tuesday, "-1FRI": last Friday), or null. */
    public static String getMonthlyRule(String rule) {
        for (String token : ruleTokens(rule)) {
            if (weekdayOfCode(token) > 0) {
                return token;
            }
        }
        return null;
    }

    /** The codes of the weekday the date falls on within its month: its ordinal, and -1 if last. */
    public static List<String> weekdayOrdinalCodes(Date date) {
        List<String> codes = new ArrayList<>();
        if (date == null) {
            return codes;
        }
        Calendar cal = calendar(date);
        String day = WEEKDAY_CODES[cal.get(Calendar.DAY_OF_WEEK) - 1];
        int dom = cal.get(Calendar.DAY_OF_MONTH);
        codes.add(((dom - 1) / 7 + 1) + day);
        if (dom + 7 > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            codes.add("-1" + day);
        }
        return codes;
    }

    /** The day in the date's month that a monthly weekday code names. */
    public static Date applyMonthlyRule(Date date, String code) {
        int weekday = weekdayOfCode(code);
        if (weekday <= 0) {
            return date;
        }
        int ordinal = Integer.parseInt(code.substring(0, code.length() - 3));
        Calendar cal = calendar(date);
        if (ordinal < 0) {
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            while (cal.get(Calendar.DAY_OF_WEEK) != weekday) {
                cal.add(Calendar.DAY_OF_MONTH, -1);
            }
        } else {
            int month = cal.get(Calendar.MONTH);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            while (cal.get(Calendar.DAY_OF_WEEK) != weekday) {
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            cal.add(Calendar.DAY_OF_MONTH, 7 * (ordinal - 1));
            if (cal.get(Calendar.MONTH) != month) {
                cal.add(Calendar.DAY_OF_MONTH, -7);
            }
        }
        return cal.getTime();
    }

    /** "second Tuesday", "last Friday". */
    public static String describeOrdinalWeekday(String code) {
        int weekday = weekdayOfCode(code);
        if (weekday <= 0) {
            return "";
        }
        int ordinal = Integer.parseInt(code.substring(0, code.length() - 3));
        String which = ordinal < 0 ? "last" : ORDINALS[Math.min(ordinal, ORDINALS.length) - 1];
        return which + " " + DateFormatSymbols.getInstance(LocaleHelper.getLocale()).getWeekdays()[weekday];
    }

    public static String describeMonthlyRule(String code) {
        return describeOrdinalWeekday(code);
    }

    /** English ordinal suffix of a day of month: st, nd, rd or th. */
    public static String ordinalSuffix(int day) {
        if (day % 100 >= 11 && day % 100 <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    public static String getDaySuffix(Integer day) {
        return ordinalSuffix(day);
    }

    // ---------------------------------------------------------------------
    // Time of day
    // ---------------------------------------------------------------------

    /** Milliseconds since midnight of a time of day. */
    public static Long localTimeToMillis(LocalTime time) {
        if (time == null) {
            return null;
        }
        return time.toSecondOfDay() * 1000L;
    }

    public static LocalTime toLocalTime(Long millisOfDay) {
        if (millisOfDay == null) {
            return null;
        }
        return LocalTime.ofSecondOfDay((millisOfDay / 1000) % (24 * 60 * 60));
    }

    public static LocalTime millisToLocalTime(Long millisOfDay) {
        return toLocalTime(millisOfDay);
    }

    // ---------------------------------------------------------------------
    // Time zones and server dates
    // ---------------------------------------------------------------------

    public static TimeZone defaultTimeZone() {
        return TimeZone.getDefault();
    }

    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static String getTimezoneIsoCode() {
        return TimeZone.getDefault().getID();
    }

    public static String timeZoneShortName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
    }

    /** The device's offset from GMT, e.g. "GMT+05:30". */
    public static String gmtOffsetString() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+",
                Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    public static String formatIsoUtc(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(ISO_UTC_PATTERN, Locale.US);
        sdf.setTimeZone(getUtcTimeZone());
        return sdf.format(date);
    }

    /** Parses the ISO forms the server sends (a trailing Z is UTC); null when none fits. */
    public static Date parseIsoDate(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        for (String pattern : ISO_PATTERNS) {
            Date date = parse(value.trim(), pattern, pattern.contains("'Z'") ? getUtcTimeZone() : null);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** Parses an ISO date and time without zone as UTC. */
    public static Date parseIsoDateUtc(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        for (String pattern : ISO_PATTERNS) {
            Date date = parse(value.trim(), pattern, getUtcTimeZone());
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** Parses exactly yyyy-MM-dd'T'HH:mm:ss.SSS'Z' (UTC); null otherwise. */
    public static Date parseIsoStrict(String value) {
        return value == null ? null : parse(value.trim(), ISO_UTC_PATTERN, getUtcTimeZone());
    }

    // ---------------------------------------------------------------------
    // Texts for display, in the app's locale
    // ---------------------------------------------------------------------

    /** Called when the language changes: patterns are made again for the new locale. */
    public static void reinitFormatters() {
        synchronized (patterns) {
            patterns.clear();
        }
    }

    public static String formatDate(Date date) {
        return format(date, "yMMMd");
    }

    public static String formatDisplayDate(Date date) {
        return format(date, "yMMMd");
    }

    public static String formatUIDate(Date date) {
        return format(date, "yMMMd");
    }

    public static String formatEditDate(Date date) {
        return format(date, "yMMMd");
    }

    public static String formatFutureEditDate(Date date) {
        return format(date, "yMMMd");
    }

    public static String formatShortDate(Date date) {
        return format(date, "MMMd");
    }

    public static String formatFullDate(Date date) {
        return format(date, "yMMMMEEEEd");
    }

    public static String formatTitleDate(Date date) {
        return format(date, "EEEMMMd");
    }

    /** Weekday and date, e.g. "Sat, Jun 15, 2024"; parseWeekdayDate reads it back. */
    public static String formatWeekdayDate(Date date) {
        return format(date, "EEEyMMMd");
    }

    public static Date parseWeekdayDate(String text) {
        return text == null ? null : parse(text.trim(), pattern("EEEyMMMd"), null);
    }

    /** Parses a text made by formatDate. */
    public static Date parseDate(String text) {
        return text == null ? null : parse(text.trim(), pattern("yMMMd"), null);
    }

    public static String formatWeekdayDateTime(Date date) {
        return format(date, "EEEyMMMdjmm");
    }

    public static String formatDateTime(Date date) {
        return format(date, "yMMMdjmm");
    }

    public static String formatDateWithTime(Date date) {
        return format(date, "yMMMdjmmss");
    }

    /** Day, month and year in digits, two digits for day and month. */
    public static String formatDayMonthYearPadded(Date date) {
        return format(date, "ddMMyyyy");
    }

    /** ddMMyyyy whatever the locale; used inside ids. */
    public static String formatCompactDayMonthYear(Date date) {
        return date == null ? null : new SimpleDateFormat("ddMMyyyy", Locale.US).format(date);
    }

    public static String formatMonthDay(Date date) {
        return format(date, "MMMd");
    }

    public static String formatMonthDayAlt(Date date) {
        return format(date, "MMMMd");
    }

    public static String formatDayAndMonth(Date date) {
        return format(date, "MMMMd");
    }

    public static String formatMonthOnly(Date date) {
        return format(date, "MMMMd");
    }

    public static String formatDayOfWeek(Date date) {
        return format(date, "EEEE");
    }

    public static String getWeekdayName(Date date) {
        return format(date, "EEEE");
    }

    public static String formatShortDayOfWeek(Date date) {
        return format(date, "EEE");
    }

    public static String formatMonth(Date date) {
        return format(date, "MMMM");
    }

    public static String formatMonthName(Date date) {
        return format(date, "MMMM");
    }

    public static String formatMonthShort(Date date) {
        return format(date, "MMM");
    }

    public static String formatMonthOfDateShort(Date date) {
        return format(date, "MMM");
    }

    public static String formatYear(Date date) {
        return format(date, "y");
    }

    public static String getYearText(Date date) {
        return format(date, "y");
    }

    public static String formatMonthYearFull(Date date) {
        return format(date, "yMMMM");
    }

    public static String formatMonthYearShort(Date date) {
        return format(date, "yMMM");
    }

    public static String formatMonthYearSmart(Date date) {
        return format(date, "yMMM");
    }

    public static String formatRelativeMonthYear(Date date) {
        return format(date, "yMMMM");
    }

    /** The month name, with the year only when it is not the current year. */
    public static String formatMonthSmart(Date date) {
        return format(date, isCurrentYear(date) ? "MMMM" : "yMMMM");
    }

    public static String formatMonthWithYearIfNeeded(Date date) {
        return formatMonthSmart(date);
    }

    public static String formatDayMonthSmart(Date date) {
        return format(date, isCurrentYear(date) ? "MMM" : "yMMM");
    }

    /** Month and day, with the year only when it is not the current year. */
    public static String formatMonthDaySmart(Date date) {
        return format(date, isCurrentYear(date) ? "MMMd" : "yMMMd");
    }

    public static String formatMonthDaySmartRange(Date date) {
        return formatMonthDaySmart(date);
    }

    public static String formatDateRange(Date start, Date end) {
        return formatMonthDaySmart(start) + " - " + formatMonthDaySmart(end);
    }

    /** Today, Yesterday, Tomorrow, or the month and day. */
    public static String formatDateSmart(Date date) {
        return relativeDayOr(date, formatMonthDaySmart(date));
    }

    public static String formatRelativeDate(Date date) {
        return relativeDayOr(date, formatDate(date));
    }

    public static String formatRelativeDayFull(Date date) {
        return relativeDayOr(date, formatWeekdayDate(date));
    }

    public static String formatRelativeDayMonth(Date date) {
        return relativeDayOr(date, formatMonthDaySmart(date));
    }

    public static String getRelativeDateText(Date date) {
        return relativeDayOr(date, formatMonthDaySmart(date));
    }

    /** "5 minutes ago", "2 days ago"; older times as a date. */
    public static String formatRelativeDateTime(Date date) {
        if (date == null) {
            return null;
        }
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String formatAlertDate(Date date) {
        return formatRelativeDateTime(date);
    }

    /** The relative day followed by the time, e.g. "Yesterday, 10:15 AM". */
    public static String formatRelativeDateTimeLong(Date date) {
        if (date == null) {
            return null;
        }
        return android.text.format.DateUtils.getRelativeDateTimeString(TimelyBillsApplication.getAppContext(),
                date.getTime(), android.text.format.DateUtils.DAY_IN_MILLIS,
                android.text.format.DateUtils.WEEK_IN_MILLIS, 0).toString();
    }

    /** The bill period from the generation date to the due date, e.g. "Jun 1 - Jun 21". */
    public static String getBillPeriodText(Date generationDate, Date dueDate) {
        return formatDateRange(generationDate, dueDate);
    }

    // ---------------------------------------------------------------------
    // Pickers
    // ---------------------------------------------------------------------

    /** A date picker in the dialog starts its weeks on the user's first day of the week. */
    public static <T extends Dialog> T applyFirstDayToDialog(T dialog) {
        if (dialog instanceof DatePickerDialog) {
            ((DatePickerDialog) dialog).getDatePicker().setFirstDayOfWeek(getFirstDayOfWeekPref());
        }
        return dialog;
    }

    public static <T extends Dialog> T applyPickerStyle(T dialog) {
        return applyFirstDayToDialog(dialog);
    }

    public static <T extends Dialog> T setupDatePickerDialog(T dialog) {
        return applyFirstDayToDialog(dialog);
    }

    public static <T extends Dialog> T styleDatePickerDialog(T dialog) {
        return applyFirstDayToDialog(dialog);
    }

    public static MaterialCalendarView applyFirstDayToCalendar(MaterialCalendarView calendarView) {
        if (calendarView != null) {
            calendarView.state().edit().setFirstDayOfWeek(getFirstDayOfWeekPref()).commit();
        }
        return calendarView;
    }

    // ---------------------------------------------------------------------
    // Internals
    // ---------------------------------------------------------------------

    private static Calendar calendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    private static void setTime(Calendar cal, int hour, int minute, int second, int millis) {
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, millis);
    }

    private static Date add(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendar(date);
        cal.add(field, amount);
        return cal.getTime();
    }

    private static boolean isCurrentYear(Date date) {
        return date != null && getYear(date).equals(getYear(now()));
    }

    private static String pattern(String skeleton) {
        synchronized (patterns) {
            String pattern = patterns.get(skeleton);
            if (pattern == null) {
                pattern = android.text.format.DateFormat.getBestDateTimePattern(LocaleHelper.getLocale(), skeleton);
                patterns.put(skeleton, pattern);
            }
            return pattern;
        }
    }

    private static String format(Date date, String skeleton) {
        if (date == null) {
            return null;
        }
        // the best pattern is ICU's (standalone letters such as 'c' and 'L'), so ICU formats it
        return new android.icu.text.SimpleDateFormat(pattern(skeleton), LocaleHelper.getLocale()).format(date);
    }

    private static Date parse(String text, String pattern, TimeZone zone) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, pattern.startsWith("yyyy") ? Locale.US : LocaleHelper.getLocale());
            sdf.setLenient(false);
            if (zone != null) {
                sdf.setTimeZone(zone);
            }
            return sdf.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Today, Yesterday or Tomorrow for those days, otherwise the given text. */
    private static String relativeDayOr(Date date, String otherwise) {
        if (date == null) {
            return null;
        }
        int days = daysBetween(now(), date);
        if (days >= -1 && days <= 1) {
            return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                    android.text.format.DateUtils.DAY_IN_MILLIS).toString();
        }
        return otherwise;
    }

    private static List<String> ruleTokens(String rule) {
        List<String> tokens = new ArrayList<>();
        if (rule != null) {
            for (String token : rule.split(RULE_SEPARATOR)) {
                if (!token.trim().isEmpty()) {
                    tokens.add(token.trim().toUpperCase(Locale.US));
                }
            }
        }
        return tokens;
    }

    /** The java.util.Calendar weekday of a monthly code such as "2TUE" or "-1FRI"; 0 if none. */
    private static int weekdayOfCode(String code) {
        if (code == null || code.length() < 4) {
            return 0;
        }
        String ordinal = code.substring(0, code.length() - 3);
        if (!ordinal.matches("-1|[1-5]")) {
            return 0;
        }
        String day = code.substring(code.length() - 3).toUpperCase(Locale.US);
        for (int i = 0; i < WEEKDAY_CODES.length; i++) {
            if (WEEKDAY_CODES[i].equals(day)) {
                return i + 1;
            }
        }
        return 0;
    }
}
