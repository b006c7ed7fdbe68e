/*
 * Works out how far to extend a date window forward and backward from a base date, depending on a
 * recurrence frequency. A single shared instance is reached through getInstance. Forward ends go
 * through endOfDay and backward starts go through midnightOf, so a range built from both covers
 * whole days. The backward reach is longer than the forward reach for every frequency. For CUSTOM,
 * the span comes from a day count read from the preferences.
 */
package calendar;

import android.content.SharedPreferences;

import app.report.DateRangeHelper;

import app.util.CalendarDayUtil;
import app.util.DateUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.Date;

public class RecurrenceDates {

	protected final static Logger LOG = LoggerFactory.getLogger(DateRangeHelper.class);
    /**
     * Created eagerly when the class loads; the class holds no state, so the one instance can be
     * shared freely.
     */
    private static RecurrenceDates instance = new RecurrenceDates();

    public static RecurrenceDates getInstance() {
        return instance;
    }

    /**
     * A null freq throws NullPointerException from the switch. Forward offsets per frequency are:
     * MONTH 3, WEEK 2, BIWEEK 3, YEAR 2 (then yesterday), and CUSTOM twice the preference period.
     */
    public Date shiftForward(SharedPreferences prefs, FreqRangeEnum freq, Date base) {
        Date shiftForward;
        switch (freq) {
            case MONTH:
                shiftForward = DateUtils.endOfDay(DateUtils.lastDayOfMonthOffset(base, 3));
                break;
            case WEEK:
                shiftForward = DateUtils.endOfDay(DateUtils.addWeeks(base, 2));
                break;
            case BIWEEK:
                shiftForward = DateUtils.endOfDay(DateUtils.startOfWeekBiWeeks(base, 3));
                break;
            case YEAR:
                shiftForward = DateUtils.endOfDay(DateUtils.yesterday(DateUtils.addYears(base, 2)));
                break;
            case CUSTOM:
                // prefs is not null-checked on this path, unlike in shiftBackward.
                int defaultPeriod = CalendarDayUtil.getCashflowRangeDiffDays(prefs);
                // If the preference period is 7, the window ends 14 days after base, at end of
                // day.
                shiftForward = DateUtils.endOfDay(DateUtils.endOfDayPlusDays(base, defaultPeriod * 2));
                break;
            // Any other frequency gets the same treatment as MONTH.
            default:
                shiftForward = DateUtils.endOfDay(DateUtils.lastDayOfMonthOffset(base, 3));
                break;
        }
        return shiftForward;
    }

    public Date shiftBackward(SharedPreferences prefs, FreqRangeEnum freq, Date base) {
        // Stays null for CUSTOM when prefs is null, so callers can receive null.
        Date backward = null;
        switch (freq) {
            case MONTH:
                backward = DateUtils.midnightOf(DateUtils.minusMonths(base, 4));
                break;
            case WEEK:
                backward = DateUtils.midnightOf(DateUtils.subtractWeeks(base, 4));
                break;
            case BIWEEK:
                backward = DateUtils.midnightOf(DateUtils.startOfWeekMinusBiWeeks(base, 4));
                break;
            case YEAR:
                backward = DateUtils.midnightOf(DateUtils.minusYears(base, 3));
                break;
            case CUSTOM:
                if (prefs != null) {
                    int defaultPeriod = CalendarDayUtil.getCashflowRangeDiffDays(prefs);
                    // Negates four periods to move back; for example, a period of 7 starts the
                    // window 28 days before base, at midnight.
                    backward = DateUtils.midnightOf(DateUtils.endOfDayPlusDays(base, -(defaultPeriod * 4)));
                }
                break;
            default:
                // Any other frequency falls back to the MONTH offset of 4.
                backward = DateUtils.midnightOf(DateUtils.minusMonths(base, 4));
                break;
        }
        return backward;
    }
}
