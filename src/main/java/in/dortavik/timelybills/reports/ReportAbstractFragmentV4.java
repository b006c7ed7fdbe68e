package in.dortavik.timelybills.reports;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.DateUtils;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

/**
 * Base of the report screens that show a start and an end date chosen by frequency (0 week,
 * 1 month, 2 year). The period runs from a year back to today until the user picks dates.
 */
public abstract class ReportAbstractFragmentV4 extends AbstractFragmentV4 {

    /** The range the report covers, widened to whole periods of the chosen frequency. */
    protected Date periodStartDate = DateUtils.startOfMonth(DateUtils.minusMonths(DateUtils.now(), 12));
    protected Date periodEndDate = DateUtils.endOfMonthEndOfDay(DateUtils.now());

    /** Dates picked by the user; null until picked. */
    protected Date selectedStartDate = null;
    protected Date selectedEndDate = null;

    /** True while the date picker is open for the start date, false for the end date. */
    protected boolean pickingStartDate = false;

    /**
     * Sets periodStartDate to the start of the period holding the picked (or current) start, and
     * periodEndDate to the end of the period holding the picked (or current) end.
     */
    protected void updateStartEndDateByFrequency(int frequency) {
        Date start = selectedStartDate != null ? selectedStartDate : periodStartDate;
        Date end = selectedEndDate != null ? selectedEndDate : periodEndDate;
        switch (frequency) {
            case 0:
                periodStartDate = DateUtils.startOfWeek(start);
                periodEndDate = DateUtils.endOfDay(DateUtils.endOfSixDaysLater(DateUtils.startOfWeek(end)));
                break;
            case 2:
                periodStartDate = DateUtils.startOfYear(start);
                periodEndDate = DateUtils.endOfYearDate(end);
                break;
            default:
                periodStartDate = DateUtils.startOfMonth(start);
                periodEndDate = DateUtils.endOfMonthEndOfDay(end);
                break;
        }
    }

    /** Shows the date as its period: "12 Mar 2026" (week), "Mar 2026" (month) or "2026" (year). */
    protected void setYearTextByFrequency(int frequency, Date date, TextView textView) {
        if (textView == null) {
            return;
        }
        if (date == null) {
            textView.setText("");
            return;
        }
        String pattern;
        switch (frequency) {
            case 0:
                pattern = "dd MMM yyyy";
                break;
            case 2:
                pattern = "yyyy";
                break;
            default:
                pattern = "MMM yyyy";
                break;
        }
        textView.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(date));
    }
}
