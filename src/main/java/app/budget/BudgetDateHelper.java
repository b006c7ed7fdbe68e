package app.budget;

import java.util.Calendar;
import java.util.Date;

import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;
import app.util.DateUtils;

/**
 * Periods of budgets: a recurring budget repeats every recurringCount days, weeks, months or years
 * (RecurrenceType) from its start date, monthly ones on dayOfMonth when it is set; a ONCE budget
 * runs from its start date to its end date.
 */
public class BudgetDateHelper {

    /** The start of the next period (forward) or of the previous one. */
    public static Date shiftDate(RecurrenceType type, Integer recurringCount, Integer dayOfMonth, Date date,
                                 boolean forward) {
        if (date == null) {
            return null;
        }
        int count = (recurringCount != null && recurringCount > 0) ? recurringCount : 1;
        if (!forward) {
            count = -count;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (type == RecurrenceType.DAY) {
            cal.add(Calendar.DAY_OF_MONTH, count);
        } else if (type == RecurrenceType.WEEK) {
            cal.add(Calendar.DAY_OF_MONTH, 7 * count);
        } else if (type == RecurrenceType.YEAR) {
            cal.add(Calendar.YEAR, count);
        } else {
            cal.add(Calendar.MONTH, count);
            if (dayOfMonth != null && dayOfMonth > 0) {
                cal.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        return cal.getTime();
    }

    /** The start date moved the given number of periods forward. */
    public static Date advanceDate(RecurrenceType type, Integer recurringCount, Integer dayOfMonth, Date startDate,
                                   int periods) {
        Date date = startDate;
        for (int i = 0; i < periods; i++) {
            date = shiftDate(type, recurringCount, dayOfMonth, date, true);
        }
        return date;
    }

    /** The end of the last day of the period that starts at startDate. */
    public static Date getPeriodEndDate(RecurrenceType type, Integer recurringCount, Integer dayOfMonth, Date startDate) {
        return DateUtils.endOfDay(DateUtils.yesterday(shiftDate(type, recurringCount, dayOfMonth, startDate, true)));
    }

    /** The start of the period before selectedStart, from which carried-forward amounts are worked out again. */
    public static Date getCarryForwardStart(String recurringIdLong, Date selectedStart, RecurrenceType type,
                                            Integer recurringCount, Integer dayOfMonth) {
        return DateUtils.startOfDay(shiftDate(type, recurringCount, dayOfMonth, selectedStart, false));
    }

    /** The start date stepped one period of recurringCount units forward; ONCE ranges keep their start. */
    public static Date addPeriods(RecurrenceType type, int recurringCount, Date startDate, Date endDate) {
        if (type == RecurrenceType.ONCE) {
            return startDate;
        }
        return shiftDate(type, recurringCount, null, startDate, true);
    }

    public static Date normalizeStartDate(Date date) {
        return DateUtils.startOfDay(date);
    }

    public static Date truncateToStart(Date date) {
        return DateUtils.startOfMonth(date);
    }

    /** True when today falls in the period that starts at startDate. */
    public static boolean isCurrentPeriod(Date startDate, RecurrenceType type, Integer recurringCount, Integer dayOfMonth) {
        if (startDate == null) {
            return false;
        }
        Long today = DateUtils.nowAsLong();
        return DateUtils.toCompactLong(startDate) <= today
                && today <= DateUtils.toCompactLong(getPeriodEndDate(type, recurringCount, dayOfMonth, startDate));
    }

    /** The period of a recurring budget that starts at startDate. */
    public static BudgetCategoryCallback buildFrequencyModel(Date startDate, RecurrenceType type, Integer recurringCount,
                                                             Integer dayOfMonth) {
        Date start = DateUtils.startOfDay(startDate);
        BudgetCategoryCallback model = new BudgetCategoryCallback();
        model.setStartDate(start);
        model.setEndDate(getPeriodEndDate(type, recurringCount, dayOfMonth, start));
        model.setRecurringCategoryId(type != null ? type.getValue() : null);
        model.setRecurringCount(recurringCount);
        model.setTitle(formatDateRange(model.getStartDate(), model.getEndDate()));
        model.setDisplayText(formatFrequencyText(model.getRecurringCategoryId(), recurringCount,
                model.getStartDate(), model.getEndDate()));
        return model;
    }

    public static BudgetCategoryCallback createRecurringFrequency(Date startDate, RecurrenceType type,
                                                                  Integer recurringCount, Integer dayOfMonth) {
        return buildFrequencyModel(startDate, type, recurringCount, dayOfMonth);
    }

    /** A one-time period from startDate to endDate. */
    public static BudgetCategoryCallback buildOnceFrequencyModel(Date startDate, Date endDate, RecurrenceType type) {
        BudgetCategoryCallback model = new BudgetCategoryCallback();
        model.setStartDate(DateUtils.startOfDay(startDate));
        model.setEndDate(DateUtils.endOfDay(endDate));
        model.setRecurringCategoryId(type != null ? type.getValue() : RecurrenceType.ONCE.getValue());
        // a one-time period happens once (the create form reads the count of every period it applies)
        model.setRecurringCount(1);
        model.setTitle(formatDateRange(model.getStartDate(), model.getEndDate()));
        model.setDisplayText(model.getTitle());
        return model;
    }

    public static BudgetCategoryCallback createOneTimeFrequency(Date startDate, Date endDate, RecurrenceType type) {
        return buildOnceFrequencyModel(startDate, endDate, type);
    }

    /** The period of the budget (first starting at startDate) that holds date. */
    public static BudgetCategoryCallback calculateNearDate(Date date, Date startDate, RecurrenceType type,
                                                           Integer recurringCount, Integer dayOfMonth) {
        Date start = DateUtils.startOfDay(startDate);
        Date day = DateUtils.startOfDay(date);
        Integer anchorDay = dayOfMonth;
        if ((anchorDay == null || anchorDay <= 0) && start != null) {
            Calendar anchorCal = Calendar.getInstance();
            anchorCal.setTime(start);
            anchorDay = anchorCal.get(Calendar.DAY_OF_MONTH);
        }
        if (type != RecurrenceType.ONCE && start != null && day != null) {
            while (start.after(day)) {
                start = shiftDate(type, recurringCount, anchorDay, start, false);
            }
            Date next = shiftDate(type, recurringCount, anchorDay, start, true);
            while (!next.after(day)) {
                start = next;
                next = shiftDate(type, recurringCount, anchorDay, start, true);
            }
        }
        return buildFrequencyModel(start, type, recurringCount, anchorDay);
    }

    public static String formatDateRange(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return "";
        }
        return DateUtils.formatDateRange(startDate, endDate);
    }

    public static String formatStartEndText(Date startDate, Date endDate) {
        return formatDateRange(startDate, endDate);
    }

    public static String formatBudgetDate2(Long startDateLong, Long endDateLong) {
        return formatDateRange(DateUtils.parseCompactDate(startDateLong), DateUtils.parseCompactDate(endDateLong));
    }

    /** The repeat label ("Month", or "2 Week" for every two weeks) and the dates; the dates alone for ONCE. */
    public static String formatFrequencyText(Integer recurringCategoryId, Integer recurringCount, Date startDate,
                                             Date endDate) {
        String range = formatDateRange(startDate, endDate);
        RecurrenceType type = RecurrenceType.fromValue(recurringCategoryId);
        if (recurringCategoryId == null || type == RecurrenceType.ONCE) {
            return range;
        }
        String label = (recurringCount != null && recurringCount > 1) ? recurringCount + " " + type.getLabel()
                : type.getLabel();
        return label + " (" + range + ")";
    }

    public static String getDurationText(Integer recurringCategoryId, Integer recurringCount, Date startDate,
                                         Date endDate) {
        return formatFrequencyText(recurringCategoryId, recurringCount, startDate, endDate);
    }
}
