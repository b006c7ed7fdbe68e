/*
 * Builds a chart series of income and expense totals, one entry per period, across a window around
 * the current date. The window bounds come from RecurrenceDates. Each period's end and the next
 * period's start come from CalendarDayUtil, and so do the totals for each period.
 */
package app.report;

import android.content.SharedPreferences;

import app.log.LogUtil;
import app.util.CalendarDayUtil;
import app.util.DateUtils;

import calendar.RecurrenceDates;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IncomeExpenseHelper {

    protected static final Logger log = LoggerFactory.getLogger(IncomeExpenseHelper.class);
    private static IncomeExpenseHelper instance = new IncomeExpenseHelper();


    public static IncomeExpenseHelper getInstance() {
        return instance;
    }


    public ArrayList getIncomeAndExpenseData2(SharedPreferences spf, FreqRangeEnum frq, Date currentDate, FilterModel filterModel) {

        ArrayList<app.chart.CashflowEntry> resultList = new ArrayList<app.chart.CashflowEntry>();
        // These window calls and the range check sit outside the try block, so exceptions from
        // them reach the caller.
        Date cashflowRangeStartDateTime = RecurrenceDates.getInstance().shiftBackward(spf, frq, currentDate);
        Date cashflowRangeEndDateTime = RecurrenceDates.getInstance().shiftForward(spf, frq, currentDate);
        DateUtils.checkDateRange(cashflowRangeStartDateTime, cashflowRangeEndDateTime);

        LogUtil.info(log, "Start getIncomeAndExpenseData");
        int calendarView = CalendarDayUtil.getCashflowRangeDiffDays(spf);

        try {
            Map<Date, app.chart.CashflowEntry> paramList = new HashMap<>();
            Date rangeStart = cashflowRangeStartDateTime;
            // The do-while runs at least once, so the first period is queried even when the window
            // start is after its end.
            do {
                // Get end date
                Date currentEndDate = CalendarDayUtil.getCashflowRangeData(calendarView, rangeStart, frq).getEndDate();

                // Get income/expense data for current date
                app.chart.CashflowEntry incomeAndExpenseData = CalendarDayUtil.getInstance().getIncomeExpenseChartData(rangeStart, currentEndDate, filterModel);
                // Entries are keyed by period start, so a repeated start overwrites the earlier
                // entry.
                paramList.put(rangeStart, incomeAndExpenseData);
                rangeStart = CalendarDayUtil.getRangeDate(frq, calendarView, rangeStart, true);

            }  while (!rangeStart.after(cashflowRangeEndDateTime));

            for (Map.Entry<Date, app.chart.CashflowEntry> entry : paramList.entrySet()) {
                resultList.add(entry.getValue());
            }
            // The HashMap keeps no order, so sorting by CashflowEntry's natural ordering puts the
            // series in order. An exception inside the loop leaves the returned list empty.
            Collections.sort(resultList);
            LogUtil.info(log, "End getIncomeAndExpenseData");
        } catch (Exception e) {
            LogUtil.error(log, "getIncomeAndExpenseData()...unknown exception.", e);
        }
        return resultList;
    }


}
