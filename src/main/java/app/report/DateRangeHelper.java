/*
 * Computes the bounds of a multi-period cashflow window around a selected date and formats labels
 * for date ranges. Two private offset tables turn a range count into how many frequency units each
 * bound moves. getRangeEnd returns a midnight bound and getRangeStart returns an end-of-day bound;
 * MerchantTrendHelper uses the first as the window's start and the second as its end.
 * buildCustomFreqModel builds the current period from stored preferences. The helper holds no
 * mutable state, so every caller can share the one instance.
 */
package app.report;

import android.content.SharedPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import app.util.CalendarDayUtil;
import app.util.DateUtils;

import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.Date;

import pdfreport.PreferenceHelper;

/**
 * Date range helpers for cashflow activities.
 */
public class DateRangeHelper {

    // ---------------------------------------------------------------------
    // Fields
    // ---------------------------------------------------------------------
    protected static final Logger log = LoggerFactory.getLogger(DateRangeHelper.class);
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static DateRangeHelper instance = new DateRangeHelper();

    /**
     * Units the end-of-day bound moves by: a count of 1 or 2 gives 3, and any other count,
     * including 0 or a negative one, gives 2.
     */
    private int startOffset(int rangeCount) {
        switch (rangeCount) {
            case 1:
                return 3;
            case 2:
                return 3;
            default:
                return 2;
        }
    }

    public static DateRangeHelper getInstance() {
        return instance;
    }

    /**
     * Units the midnight bound moves by: 1 gives 9, 2 gives 7 and any other count gives 4, so the
     * window narrows as the count grows.
     */
    private int endOffset(int rangeCount) {
        switch (rangeCount) {
            case 1:
                return 9;
            case 2:
                return 7;
            default:
                return 4;
        }
    }

    // ---------------------------------------------------------------------
    // Core APIs
    // ---------------------------------------------------------------------
    public static String formatDateRange(FreqRangeEnum freq, Date start, Date end) {
        // For MONTH or YEAR, a start on the first day of its period gives a period label, and the
        // end's label is appended only when end falls on the last day of its period; otherwise
        // only the start's label shows. Any other start, or any other frequency, falls back to a
        // plain date range.
        String displayRange;
        if (freq == FreqRangeEnum.MONTH) {
            if (DateUtils.isFirstDayOfMonth(start)) {
                displayRange = DateUtils.formatMonthYearSmart(start);
                if (DateUtils.isLastDayOfMonth(end)) {
                    displayRange = displayRange + " - " + DateUtils.formatMonthYearSmart(end);
                }
            } else {
                displayRange = DateUtils.formatDateRange(start, end);
            }
        } else if (freq == FreqRangeEnum.YEAR) {
            if (DateUtils.isFirstDayOfYear(start)) {
                displayRange = DateUtils.formatYear(start);
                if (DateUtils.isLastDayOfYear(end)) {
                    displayRange = displayRange + " - " + DateUtils.formatYear(end);
                }
            } else {
                displayRange = DateUtils.formatDateRange(start, end);
            }
        } else {
            // Other frequencies: show plain date-range.
            displayRange = DateUtils.formatDateRange(start, end);
        }
        return displayRange;
    }

    public Date getRangeStart(SharedPreferences spf, FreqRangeEnum selectedRange, Date currentRangeStartDate,
            int currentRange) {
        // A range count of 1 gives rangeVal 3, which is passed as the offset to each DateUtils
        // helper below.
        int rangeVal = startOffset(currentRange);
        Date startDate;
        switch (selectedRange) {
            case MONTH:
                Date monthEnd = DateUtils.lastDayOfMonthOffset(currentRangeStartDate, rangeVal);
                startDate = DateUtils.endOfDay(monthEnd);
                break;

            case WEEK:
                Date weekEnd = DateUtils.addWeeks(currentRangeStartDate, rangeVal);
                startDate = DateUtils.endOfDay(weekEnd);
                break;

            case BIWEEK:
                Date biWeekEnd = DateUtils.startOfWeekBiWeeks(currentRangeStartDate, rangeVal);
                startDate = DateUtils.endOfDay(biWeekEnd);
                break;

            case YEAR:
                Date yearEnd = DateUtils.addYears(currentRangeStartDate, rangeVal);
                // YEAR steps back one day before taking the end of day, so the bound ends on the
                // day before the shifted date.
                startDate = DateUtils.endOfDay(DateUtils.yesterday(yearEnd));
                break;
            case CUSTOM:
                // The unit here is the stored cashflow span in days: a 7-day span with rangeVal 3
                // shifts the date by 21 days.
                int customDays = CalendarDayUtil.getCashflowRangeDiffDays(spf) * rangeVal;
                Date customStartDate = DateUtils.endOfDayPlusDays(currentRangeStartDate, customDays);
                startDate = DateUtils.endOfDay(customStartDate);
                break;

            // Frequencies without their own case are handled like MONTH.
            default:
                Date defaultEnd = DateUtils.lastDayOfMonthOffset(currentRangeStartDate, rangeVal);
                startDate = DateUtils.endOfDay(defaultEnd);
                break;
        }
        return startDate;
    }

    public Date getRangeEnd(SharedPreferences spf, FreqRangeEnum selectedRange, Date currentRangeEndDate,
            int currentRange) {
        // A range count of 2 gives rangeVal 7, so the helpers below receive 7 and the result is
        // taken at midnight.
        int rangeVal = endOffset(currentRange);
        Date startDate;

        switch (selectedRange) {
            case MONTH:
                Date monthStart = DateUtils.minusMonths(currentRangeEndDate, rangeVal);
                startDate = DateUtils.midnightOf(monthStart);
                break;

            case WEEK:
                Date weekStart = DateUtils.subtractWeeks(currentRangeEndDate, rangeVal);
                startDate = DateUtils.midnightOf(weekStart);
                break;

            case BIWEEK:
                Date biWeekStart = DateUtils.startOfWeekMinusBiWeeks(currentRangeEndDate, rangeVal);
                startDate = DateUtils.midnightOf(biWeekStart);
                break;

            case YEAR:
                Date yearStart = DateUtils.minusYears(currentRangeEndDate, rangeVal);
                startDate = DateUtils.midnightOf(yearStart);
                break;
            case CUSTOM:
                // Without preferences there is no custom span, so this case returns null.
                if (spf != null) {
                    int customDays = CalendarDayUtil.getCashflowRangeDiffDays(spf);
                    // The span is negated before scaling: a 10-day span with rangeVal 4 passes -40
                    // days.
                    Date customEndDate = DateUtils.endOfDayPlusDays(currentRangeEndDate, -customDays * rangeVal);
                    startDate = DateUtils.midnightOf(customEndDate);
                } else {
                    startDate = null;
                }
                break;

            // Frequencies without their own case are handled like MONTH.
            default:
                Date defaultStart = DateUtils.minusMonths(currentRangeEndDate, rangeVal);
                startDate = DateUtils.midnightOf(defaultStart);
                break;
        }
        return startDate;
    }

    public app.cashflow.CashflowDateModel buildCustomFreqModel(SharedPreferences spf, Date currentDate) {
        app.cashflow.CashflowDateModel freqModel = null;
        try {
            // A null date makes the current period relative to now.
            if (currentDate == null) {
                currentDate = new Date(System.currentTimeMillis());
            }
            // A stored start date takes precedence; the current date is used only to derive one
            // when none is stored.
            Date d = PreferenceHelper.getDate(spf, "cashflowRangeStartDate");

            // The frequency defaults to MONTH when no value is stored.
            int selectedFilter = spf.getInt("selectedCashflowFrequency", FreqRangeEnum.MONTH.getValue());
            FreqRangeEnum freqRange = FreqRangeEnum.getFreqRangeEnum(selectedFilter);

            if (d == null) {
                d = CalendarDayUtil.getRangeStartDate(d, freqRange, currentDate);
            }

            int cashflowDuration = CalendarDayUtil.getCashflowRangeDiffDays(spf);
            freqModel = CalendarDayUtil.createCashflowDate(cashflowDuration, d, freqRange);

            // The start is set to midnight so the period includes the whole first day.
            freqModel.setStartDate(DateUtils.midnightOf(freqModel.getStartDate()));
        } catch (Exception e) {
            LogUtil.error(log, "prepareCustomDateFreqModel()...unknown exception ", e);
        }
        return freqModel;
    }
}
