/*
 * Computes the date windows that cashflow screens page through, and works out which window a date
 * falls in. getCashflowRangeData builds a CashflowDateModel for one period (week, two weeks,
 * month, year or a custom day count) from a start date. getCashflowRange and
 * getCashflowRangeBetween step that window back or forward with getRangeDate until it holds today
 * or a given date. createCashflowDate keeps the last built model in static fields shared by all
 * callers. Other helpers classify a window as past, current or future against today and sum its
 * income, expense and bill amounts for a chart point.
 */
package app.util;

import android.content.SharedPreferences;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;

import app.alerts.TransactionQueryService;
import app.bill.BillService;
import report.CashflowData;
import app.cashflow.CashflowDateModel;
import app.chart.CashflowEntry;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import pdfreport.PreferenceHelper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CalendarDayUtil {

    private static final Logger log = LoggerFactory.getLogger(CalendarDayUtil.class);

    /**
     * Eagerly created shared instance; the instance methods keep no state of their own, so it only
     * serves as a handle for them.
     */
    private static CalendarDayUtil instance = new CalendarDayUtil();

    public static CalendarDayUtil getInstance() {
        return instance;
    }

    /**
     * For a current period the reference becomes the end of yesterday by the device clock; for any
     * other type the given date is returned unchanged, null included.
     */
    public Date getCurrentOrGivenDate(int cashflowType, Date selectedDate) {
        Date refDate = selectedDate;

        if (cashflowType == CashflowData.TYPE_CURRENT) {
            refDate = DateUtils.endOfDay(DateUtils.yesterday(DateUtils.now()));
        }
        return refDate;
    }

    /**
     * Returns the selected date only for past and future periods and null otherwise, e.g. for a
     * current one; getIncomeExpenseChartData passes this as the due-date start of its bill sum.
     */
    public Date getDateForPeriodType(int cashflowType, Date selectedDate) {
        Date refDate = null;

        if (cashflowType == CashflowData.TYPE_FUTURE || cashflowType == CashflowData.TYPE_PAST) {
            refDate = selectedDate;
        }
        return refDate;
    }

    /**
     * Finds the period of the given frequency that contains initDate, starting from the period
     * that begins at currSelectedDate and stepping one period at a time. initDate is moved to noon
     * so it never ties with a period's midnight start or end-of-day end. YEAR has no case in the
     * switch below, so for it the range built from currSelectedDate is returned without stepping.
     */
    public static CashflowDateModel getCashflowRangeBetween(int relativeType, Date initDate, Date currSelectedDate,
                                                            FreqRangeEnum entryType) {
        CashflowDateModel cashflowRangeData = null;
        try {
            // normalize startDate
            Date startDate = DateUtils.noonOf(initDate);
            Date endDate = currSelectedDate;
            CalendarDayUtil calendarUtil = CalendarDayUtil.getInstance();

            // calculate starting range
            cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                    endDate,
                    entryType);

            Date rangeEndDate = cashflowRangeData.getEndDate();

            switch (entryType) {
                case WEEK:
                    // Each pass moves the period start (held in endDate) one period earlier while
                    // initDate lies before it, or one period later while initDate lies after the
                    // period's end, then rebuilds the range; the loop ends once the start is on or
                    // before initDate and the end on or after it. The WEEK, BIWEEK, MONTH and
                    // CUSTOM loops differ only in the frequency passed through.
                    while (startDate.before(endDate) || startDate.after(rangeEndDate)) {
                        if (startDate.before(endDate)) {
                            // get previous range
                            endDate = getRangeDate(entryType, relativeType, endDate, false);
                        } else if (startDate.after(rangeEndDate)) {
                            // get next range
                            endDate = getRangeDate(entryType, relativeType, endDate, true);
                        }
                        cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                                endDate,
                                entryType);
                        rangeEndDate = cashflowRangeData.getEndDate();
                    }
                    break;
                case BIWEEK:
                    while (startDate.before(endDate) || startDate.after(rangeEndDate)) {
                        if (startDate.before(endDate)) {
                            // get previous range
                            endDate = getRangeDate(entryType, relativeType, endDate, false);
                        } else if (startDate.after(rangeEndDate)) {
                            // get next range
                            endDate = getRangeDate(entryType, relativeType, endDate, true);
                        }
                        cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                                endDate,
                                entryType);
                        rangeEndDate = cashflowRangeData.getEndDate();
                    }
                    break;
                case MONTH:
                    while (startDate.before(endDate) || startDate.after(rangeEndDate)) {
                        if (startDate.before(endDate)) {
                            // get previous range
                            endDate = getRangeDate(entryType, relativeType, endDate, false);
                        } else if (startDate.after(rangeEndDate)) {
                            // get next range
                            endDate = getRangeDate(entryType, relativeType, endDate, true);
                        }
                        cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                                endDate,
                                entryType);
                        rangeEndDate = cashflowRangeData.getEndDate();
                    }
                    break;
                case CUSTOM:
                    while (startDate.before(endDate) || startDate.after(rangeEndDate)) {
                        if (startDate.before(endDate)) {
                            // get previous range
                            endDate = getRangeDate(entryType, relativeType, endDate, false);
                        } else if (startDate.after(rangeEndDate)) {
                            // get next range
                            endDate = getRangeDate(entryType, relativeType, endDate, true);
                        }
                        cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                                endDate,
                                entryType);
                        rangeEndDate = cashflowRangeData.getEndDate();
                    }
                    break;
            }
        } catch (Exception ex) {
        }
        // If anything throws, the search stops and the last range built so far is returned, or
        // null when the first build failed.
        return cashflowRangeData;

    }

    /**
     * Finds the period of the given frequency that contains today, starting from the one that
     * begins at givenDate. Today is taken at noon and the start at midnight, so today never sits
     * exactly on a period's edge.
     */
    public static CashflowDateModel getCashflowRange(int relativeType, Date givenDate, FreqRangeEnum entryType) {
        CashflowDateModel cashflowRangeData = null;
        try {
            // get normalized Now and selectedDate dates
            Date todayDate = DateUtils.noonOf(DateUtils.now());
            Date selectedDate = DateUtils.midnightOf(givenDate);
            CalendarDayUtil calendarUtil = CalendarDayUtil.getInstance();

            // calculate starting range
            cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                    selectedDate,
                    entryType);

            // Only this first end is moved to noon; ends rebuilt inside the loops are used as
            // returned, at end of day.
            Date endDate = DateUtils.noonOf(cashflowRangeData.getEndDate());

            switch (entryType) {
                case WEEK:
                    // Steps the period start back while today precedes it, and forward while today
                    // is past the period end, rebuilding after each step; e.g. for MONTH with
                    // givenDate two months ahead of today, two backward steps are taken before the
                    // range holds today. The five cases differ only in the frequency passed on.
                    while (todayDate.before(selectedDate) || todayDate.after(endDate)) {
                        if (todayDate.before(selectedDate)) {
                            // get previous range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, false);
                        } else if (todayDate.after(endDate)) {
                            // get next range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, true);
                        }
                        cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                                selectedDate,
                                entryType);
                        endDate = cashflowRangeData.getEndDate();
                    }
                    break;
                case BIWEEK:
                    while (todayDate.before(selectedDate) || todayDate.after(endDate)) {
                        if (todayDate.before(selectedDate)) {
                            // get previous range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, false);
                        } else if (todayDate.after(endDate)) {
                            // get next range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, true);
                        }
                        cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                                selectedDate,
                                entryType);
                        endDate = cashflowRangeData.getEndDate();
                    }
                    break;
                case MONTH:
                    while (todayDate.before(selectedDate) || todayDate.after(endDate)) {
                        if (todayDate.before(selectedDate)) {
                            // get previous range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, false);
                        } else if (todayDate.after(endDate)) {
                            // get next range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, true);
                        }
                        cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                                selectedDate,
                                entryType);
                        endDate = cashflowRangeData.getEndDate();
                    }
                    break;
                case YEAR:
                    while (todayDate.before(selectedDate) || todayDate.after(endDate)) {
                        if (todayDate.before(selectedDate)) {
                            // get previous range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, false);
                        } else if (todayDate.after(endDate)) {
                            // get next range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, true);
                        }
                        cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                                selectedDate,
                                entryType);
                        endDate = cashflowRangeData.getEndDate();
                    }
                    break;
                case CUSTOM:
                    while (todayDate.before(selectedDate) || todayDate.after(endDate)) {
                        if (todayDate.before(selectedDate)) {
                            // get previous range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, false);
                        } else if (todayDate.after(endDate)) {
                            // get next range
                            selectedDate = getRangeDate(entryType, relativeType, selectedDate, true);
                        }
                        cashflowRangeData = calendarUtil.getCashflowRangeData(relativeType,
                                selectedDate,
                                entryType);
                        endDate = cashflowRangeData.getEndDate();
                    }
                    break;
            }
        } catch (Exception ex) {
        }
        // Null if the first build throws; otherwise the last range built.
        return cashflowRangeData;

    }

    /**
     * Builds one period's model from its start date: the start, an end-of-day end, the frequency
     * value, a date-range label and two range-type labels read from app string resources. The
     * start stored is always selectedDate. For an unlisted frequency the end and all labels stay
     * null.
     */
    public static CashflowDateModel getCashflowRangeData(int cashflowType, Date selectedDate,
                                                         FreqRangeEnum entryOccurenceType) {
        CashflowDateModel cashflowRangeData = new CashflowDateModel();

        Date rangeDate = selectedDate;
        Date rangeEndDate = null;
        String rangeEndLabel = null;
        String benchmarkDateLabel = null;
        String calculatedDateLabel = null;

        switch (entryOccurenceType) {
            case WEEK: {

                // WEEK ends six days after the start, at end of day.
                rangeEndDate = DateUtils.endOfSixDaysLater(selectedDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);
                rangeEndLabel = DateUtils.formatDateRange(selectedDate, rangeEndDate);
                calculatedDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.weekly_range);
                benchmarkDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.weekly_range);

            }
            break;

            case BIWEEK: {
                // BIWEEK first moves to endOfWeek of the start and ends six days after that, while
                // the label still runs from the original start.
                rangeDate = DateUtils.endOfWeek(selectedDate);
                rangeEndDate = DateUtils.endOfSixDaysLater(rangeDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);
                rangeEndLabel = DateUtils.formatDateRange(selectedDate, rangeEndDate);
                calculatedDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.two_weeks__range);
                benchmarkDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.two_weeks__range);
            }
            break;

            case MONTH: {

                rangeEndDate = DateUtils.lastDayOfNextMonth(selectedDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);
                // A month starting on its first day is labelled with the month alone; any other
                // start gets a "start - end" label.
                if (DateUtils.isFirstDayOfMonth(selectedDate)) {
                    rangeEndLabel = DateUtils.formatMonthSmart(selectedDate);
                } else {
                    rangeEndLabel = DateUtils.formatMonthDaySmartRange(selectedDate) + " - "
                            + DateUtils.formatMonthDaySmartRange(rangeEndDate);
                }

                calculatedDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.label_monthly_range);
                benchmarkDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.label_monthly_range);
            }
            break;

            case YEAR: {
                // YEAR ends the day before the same date next year, at end of day; a start on the
                // year's first day is labelled with the year alone.
                rangeEndDate = DateUtils.nextYear(selectedDate);
                rangeEndDate = DateUtils.yesterday(rangeEndDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);
                if (DateUtils.isFirstDayOfYear(selectedDate)) {
                    rangeEndLabel = DateUtils.formatYear(selectedDate);
                } else {
                    rangeEndLabel = DateUtils.formatDateRange(selectedDate, rangeEndDate);
                }

                calculatedDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.yearly_range);
                benchmarkDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.yearly_range);
            }
            break;

            case CUSTOM: {
                int totalDays = 0;
                // A count of zero or less falls back to the number of days in the current month,
                // e.g. 0 becomes 31 during a 31-day month.
                if (cashflowType <= 0) {
                    totalDays = DateUtils.daysInMonth(DateUtils.now());

                } else {
                    totalDays = cashflowType;
                }
                // the resolved day count is stored in the model
                cashflowType = totalDays;

                // The end is totalDays on from the start, then back one day, so with 10 the end
                // falls nine days after the start.
                rangeEndDate = DateUtils.endOfDayPlusDays(selectedDate, totalDays);
                rangeEndDate = DateUtils.yesterday(rangeEndDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);
                rangeEndLabel = DateUtils.formatDateRange(selectedDate, rangeEndDate);
                // Only CUSTOM gives two different labels: the day count for the range label and a
                // fixed custom-range text for the type label.
                calculatedDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.label_days_amount, totalDays);
                benchmarkDateLabel = TimelyBillsApplication.getAppContext().getString(R.string.custom_range);

            }
            break;

            default:
                break;

        }

        cashflowRangeData.setStartDate(selectedDate);
        cashflowRangeData.setEndDate(rangeEndDate);
        // The enum's value is stored, not the enum itself.
        cashflowRangeData.setFrequency(entryOccurenceType.getValue());
        cashflowRangeData.setDateRangeLabel(rangeEndLabel);
        cashflowRangeData.setRangeLabel(calculatedDateLabel);
        cashflowRangeData.setRangeTypeLabel(benchmarkDateLabel);

        cashflowRangeData.setCashflowType(cashflowType);

        return cashflowRangeData;
    }

    /** The range createCashflowDate built last and the inputs it was built from. */
    private static CashflowDateModel lastRange;
    /**
     * Key format is diffDays|startMillis|frequency.
     */
    private static String lastRangeKey;

    /** Forgets the range kept by createCashflowDate, so the next call builds a new one. */
    public static synchronized void clearCache() {
        lastRange = null;
        lastRangeKey = null;
    }

    /**
     * getCashflowRangeData for the bill range sheets (diffDays is the CUSTOM day count); the
     * result is kept and returned again while the same inputs come, until clearCache.
     */
    public static synchronized CashflowDateModel createCashflowDate(int diffDays, Date startDate, FreqRangeEnum frequency) {
        // A null start date leaves the middle field empty, e.g. 0 with no date gives "0||"
        // followed by the frequency.
        String key = diffDays + "|" + (startDate != null ? startDate.getTime() : "") + "|" + frequency;
        // Matching inputs return the same model object to every caller, so a change one caller
        // makes to it is seen by the next, until clearCache or different inputs.
        if (lastRange == null || !key.equals(lastRangeKey)) {
            lastRange = getCashflowRangeData(diffDays, startDate, frequency);
            lastRangeKey = key;
        }
        return lastRange;
    }

    /**
     * Thin conversions to and from the calendar widget's CalendarDay type.
     */
    public static Date toDate(CalendarDay calendarDay) {
        return calendarDay.getDate();
    }

    public static CalendarDay toCalendarDay(Date date) {
        return CalendarDay.from(date);
    }

    /**
     * Tells whether txnDate falls in the period that starts at localEntryDate. MONTH and YEAR
     * compare the calendar month or year; WEEK, BIWEEK and CUSTOM use whole days elapsed.
     */
    public static boolean isWithinRange(FreqRangeEnum freqRange, Date localEntryDate, Date txnDate) {

        boolean canAdd = false;
        long diff = txnDate.getTime() - localEntryDate.getTime();
        // TimeUnit.convert truncates toward zero, so 6 days 23 hours counts as 6, and a txnDate up
        // to just under a day before the entry counts as 0 and passes the >= 0 tests.
        int diffDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        switch (freqRange) {
            case MONTH:

                if (DateUtils.isSameMonth(localEntryDate, txnDate)) {
                    canAdd = true;
                }
                break;
            case WEEK:

                // WEEK accepts day counts 0 to 6; BIWEEK below accepts 0 to 13.
                if (diffDays >= 0 && diffDays < 7) {
                    canAdd = true;
                }

                break;
            case BIWEEK:
                if (diffDays >= 0 && diffDays < 14) {
                    canAdd = true;
                }

                break;

            case YEAR:
                if (DateUtils.isSameYear(localEntryDate, txnDate)) {
                    canAdd = true;
                }
                break;
            case CUSTOM:
                int diffDaysFromConfig = 0;

                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
                // Without preferences the limit stays 0, so no transaction is accepted for CUSTOM.
                if (sharedPref != null) {
                    diffDaysFromConfig = getCashflowRangeDiffDays(sharedPref);
                }

                if (diffDays >= 0 && diffDays < diffDaysFromConfig) {
                    canAdd = true;
                }
                break;
            default:
                break;


        }

        return canAdd;

    }

    public static boolean isPastType(int cashflowType) {
        return cashflowType == CashflowData.TYPE_PAST;

    }

    public static boolean isFutureType(int cashflowType) {
        return cashflowType == CashflowData.TYPE_FUTURE;

    }


    /**
     * Short label for a chart point at rangeDate; unlisted frequencies give an empty string. MONTH
     * and YEAR pick a different form when the date is the first day of the month or year.
     */
    public static String getRangeLabel(Date rangeDate, FreqRangeEnum freqRange) {

        String label = "";

        switch (freqRange) {
            case MONTH:
                if (DateUtils.isFirstDayOfMonth(rangeDate)) {
                    label = DateUtils.formatDayMonthSmart(rangeDate);
                } else {
                    label = DateUtils.formatMonthDaySmart(rangeDate);
                }
                break;
            case WEEK:
                label = DateUtils.formatMonthDaySmart(rangeDate);
                break;
            case BIWEEK:
                label = DateUtils.formatMonthDaySmart(rangeDate);
                break;

            case YEAR:
                if (DateUtils.isFirstDayOfYear(rangeDate)) {
                    label = DateUtils.formatYear(rangeDate);
                } else {
                    label = DateUtils.formatMonthYearSmart(rangeDate);
                }
                break;
            case CUSTOM:
                label = DateUtils.formatMonthDaySmart(rangeDate);
                break;
            default:
                break;

        }


        return label;
    }


    public static int getCashflowRangeDiffDays(SharedPreferences sharedPref) {
        int diffDays = 0;

        diffDays = sharedPref.getInt("cashflowRangeDiffDays", -1);
        // -1 means no count is stored yet. Once a count is stored it is returned directly, so the
        // start and end dates are read only while the key is absent; commit writes the new value
        // synchronously.
        if (diffDays == -1) {
            // The count comes from the stored start and end dates when both exist, otherwise from
            // the days in the current month.
            Date startDate = PreferenceHelper.getDate(sharedPref, "cashflowRangeStartDate");
            Date endDate = PreferenceHelper.getDate(sharedPref, "cashflowRangeEndDate");

            if (startDate != null && endDate != null) {
                diffDays = DateUtils.daysBetween(startDate, endDate);
            } else {
                diffDays = DateUtils.daysInMonth(DateUtils.now());
            }

            // Save the range diff days to avoid calculating it again
            sharedPref.edit().putInt("cashflowRangeDiffDays", diffDays).commit();
        }
        return diffDays;
    }

    /**
     * Gives the start of the period that ends at endDate for MONTH, YEAR, WEEK and BIWEEK. For
     * CUSTOM, currentDate is returned unchanged; any other frequency gives null. BIWEEK takes the
     * start of weekRangeFor(endDate, true).
     */
    public static Date getRangeStartDate(Date currentDate, FreqRangeEnum rangeType, Date endDate) {

        switch (rangeType) {
            case MONTH:
                currentDate = DateUtils.startOfMonth(endDate);
                break;
            case YEAR:
                currentDate = DateUtils.startOfYear(endDate);
                // Only YEAR is moved to midnight here.
                currentDate = DateUtils.midnightOf(currentDate);
                break;
            case WEEK:
                currentDate = DateUtils.startOfWeek(endDate);
                break;

            case BIWEEK:
                currentDate = DateUtils.weekRangeFor(endDate, true).getStartDate();
                break;

            case CUSTOM:
                break;

            default:
                currentDate = null;
                break;
        }

        return currentDate;

    }

    /**
     * Same end-date rules as getCashflowRangeData, without the labels, chosen by relativeType;
     * unlisted types give null.
     */
    public static Date getRangeEndDate(int cashflowRangeType, Date startDate, FreqRangeEnum relativeType) {
        Date rangeEndDate = null;

        switch (relativeType) {
            case MONTH: {

                rangeEndDate = DateUtils.lastDayOfNextMonth(startDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);

            }
            break;

            case YEAR: {
                rangeEndDate = DateUtils.nextYear(startDate);
                rangeEndDate = DateUtils.yesterday(rangeEndDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);

            }
            break;

            case WEEK: {

                rangeEndDate = DateUtils.endOfSixDaysLater(startDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);
            }
            break;

            case BIWEEK: {

                rangeEndDate = DateUtils.endOfWeek(startDate);
                rangeEndDate = DateUtils.endOfSixDaysLater(rangeEndDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);
            }
            break;

            case CUSTOM: {

                int totalDays = 0;
                if (cashflowRangeType <= 0) {
                    totalDays = DateUtils.daysInMonth(DateUtils.now());

                } else {
                    totalDays = cashflowRangeType;
                }

                rangeEndDate = DateUtils.endOfDayPlusDays(startDate, totalDays);
                rangeEndDate = DateUtils.yesterday(rangeEndDate);
                rangeEndDate = DateUtils.endOfDay(rangeEndDate);

            }
            break;
        }

        return rangeEndDate;
    }

    /**
     * Moves a period start one period forward or back and sets it to midnight; unlisted
     * frequencies give null. This is the step that getCashflowRange and getCashflowRangeBetween
     * repeat.
     */
    public static Date getRangeDate(FreqRangeEnum freqRange, int cashflowRange, Date currentDate, boolean isNextDate) {
        Date newDate = null;
        switch (freqRange) {
            case MONTH:
                if (isNextDate) {
                    newDate = DateUtils.midnightOf(DateUtils.nextMonth(currentDate));
                } else {
                    newDate = DateUtils.midnightOf(DateUtils.previousMonth(currentDate));
                }
                break;

            case YEAR:
                if (isNextDate) {
                    newDate = DateUtils.midnightOf(DateUtils.nextYear(currentDate));
                } else {
                    newDate = DateUtils.midnightOf(DateUtils.previousYear(currentDate));
                }
                break;

            case WEEK: {

                if (isNextDate) {
                    newDate = DateUtils.midnightOf(DateUtils.endOfWeek(currentDate));
                } else {
                    newDate = DateUtils.midnightOf(DateUtils.previousWeek(currentDate));
                }
            }
            break;

            case BIWEEK: {

                if (isNextDate) {
                    // BIWEEK applies the one-week step twice in either direction.
                    newDate = DateUtils.midnightOf(DateUtils.endOfWeek(DateUtils.endOfWeek(currentDate)));

                } else {
                    newDate = DateUtils.midnightOf(DateUtils.previousWeek(DateUtils.previousWeek(currentDate)));
                }
            }
            break;

            case CUSTOM: {

                SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();

                // CUSTOM shifts by the day count, e.g. 30 moves 30 days either way; a count of
                // zero or less falls back to the days in the current month.
                if (cashflowRange <= 0) {
                    cashflowRange = DateUtils.daysInMonth(DateUtils.now());
                }
                if (isNextDate) {
                    newDate = DateUtils.midnightOf(DateUtils.endOfDayPlusDays(currentDate, cashflowRange));

                } else {
                    newDate = DateUtils.midnightOf(DateUtils.endOfDayPlusDays(currentDate, -cashflowRange));
                }
            }
            break;

        }
        return newDate;
    }

    /**
     * Sums one chart point over startDate to endDate: income and expense from transactions, plus
     * bill amounts unless the window lies wholly in the past. If a step throws, the error is
     * logged and the entry is returned with whatever fields were set before it.
     */
    public CashflowEntry getIncomeExpenseChartData(Date startDate, Date endDate, FilterModel filterModel) {

        CashflowEntry chartItem = new CashflowEntry();

        try {
            CashflowData cashflowData = TransactionQueryService.getInstance().sumIncomeAndExpenseByFilter(startDate, endDate,
                    false, false, null, filterModel);
            Double incomeAmt = cashflowData.getIncomeAmount();
            Double expenseAmt = cashflowData.getExpenseAmount();

            Double billAmt = 0D;
            int cashflowMonthType = getCashflowMonthType(startDate, endDate);
            LogUtil.info(log, "getIncomeExpenseBillData()...cashflowMonthType: " + cashflowMonthType);
            // Past windows count recorded transactions only; current and future ones add bill
            // amounts up to endDate.
            if (cashflowMonthType != CashflowData.TYPE_PAST) {
                Date includeDueDate = null;
                includeDueDate = getInstance().getDateForPeriodType(cashflowMonthType, startDate);
                billAmt = BillService.getInstance().getTotalBillDueOrPaidAmountSum2(includeDueDate, endDate, Boolean.FALSE, filterModel);
            }
            expenseAmt = expenseAmt + billAmt;


            chartItem.setIncome(incomeAmt);
            chartItem.setExpense(expenseAmt);
            // the net balance line reads the income as otherAmount and the expense as amount
            chartItem.setOtherAmount(incomeAmt);
            chartItem.setAmount(expenseAmt);
            chartItem.setDate(startDate);
        } catch (Exception ex) {
            LogUtil.error(log, "getChartData()...unknown exception ", ex);
        }
        return chartItem;
    }

    /**
     * Classifies the window against today: past when today is after endDate, future when before
     * startDate, and current otherwise, so a window ending or starting today is current. The
     * comparison uses toCompactLong values, not raw timestamps.
     */
    public int getCashflowMonthType(Date startDate, Date endDate) {
        int cashflowMode = 0;
        Date today = DateUtils.now();

        Long todayDateL = DateUtils.toCompactLong(today);
        Long startDateL = DateUtils.toCompactLong(startDate);
        Long endDateL = DateUtils.toCompactLong(endDate);

        if (todayDateL > endDateL) {
            cashflowMode = CashflowData.TYPE_PAST;

        } else if (todayDateL < startDateL) {
            cashflowMode = CashflowData.TYPE_FUTURE;

        } else {
            cashflowMode = CashflowData.TYPE_CURRENT;
        }

        return cashflowMode;
    }

}
