package in.dortavik.timelybills.accountmanager;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.DateUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import listener.AccountUpdateListener;

/**
 * Base of the account screens: the listener told when accounts change, the account reports' date
 * range (the range that has data, and the start and end the user chose, snapped to the chosen
 * frequency: 0 weekly, 1 monthly, 2 quarterly, 3 yearly), adding an account, and showing a child
 * screen in fragment_container.
 */
public abstract class AccountBaseFragment extends AbstractFragmentV4 {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountBaseFragment.class);

    public static final int FREQUENCY_WEEKLY = 0;
    public static final int FREQUENCY_MONTHLY = 1;
    public static final int FREQUENCY_QUARTERLY = 2;
    public static final int FREQUENCY_YEARLY = 3;

    protected AccountUpdateListener onUpdateListener = null;
    /** Id of the online connection (institution member) the screen works on. */
    protected String currentItemId = null;

    /** The range that has data: from a year back to today unless the screen sets it. */
    protected Date dataStartDate = DateUtils.minusMonths(DateUtils.now(), 12);
    protected Date dataEndDate = DateUtils.now();

    private Date startDate = null;
    private Date endDate = null;

    public void setOnUpdateListener(AccountUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    public Date getDataStartDate() {
        return dataStartDate;
    }

    public Date getDataEndDate() {
        return dataEndDate;
    }

    /** The chosen start, or null when none was chosen. */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Moves the chosen start back to the beginning of its week, month, quarter or year, and the
     * chosen end forward to the last day of its period; unset dates stay unset.
     */
    protected void updateStartEndDateByFrequency(int frequencyIndex) {
        if (startDate != null) {
            startDate = periodStart(startDate, frequencyIndex);
        }
        if (endDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(periodStart(endDate, frequencyIndex));
            switch (frequencyIndex) {
                case FREQUENCY_WEEKLY:
                    calendar.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
                case FREQUENCY_QUARTERLY:
                    calendar.add(Calendar.MONTH, 3);
                    break;
                case FREQUENCY_YEARLY:
                    calendar.add(Calendar.YEAR, 1);
                    break;
                default:
                    calendar.add(Calendar.MONTH, 1);
                    break;
            }
            calendar.add(Calendar.MILLISECOND, -1);
            endDate = calendar.getTime();
        }
    }

    /** Shows the date as its period: "12 Mar 2026" (weekly), "Mar 2026", "Q1 2026" or "2026". */
    protected void setYearTextByFrequency(int frequencyIndex, Date date, TextView textView) {
        if (textView == null) {
            return;
        }
        if (date == null) {
            textView.setText("");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String text;
        switch (frequencyIndex) {
            case FREQUENCY_WEEKLY:
                text = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
                break;
            case FREQUENCY_QUARTERLY:
                text = "Q" + (calendar.get(Calendar.MONTH) / 3 + 1) + " " + calendar.get(Calendar.YEAR);
                break;
            case FREQUENCY_YEARLY:
                text = String.valueOf(calendar.get(Calendar.YEAR));
                break;
            default:
                text = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(date);
                break;
        }
        textView.setText(text);
    }

    /** Opens the add-account screen (with bank sync offered where it can be). */
    protected void openAddAccountOptionDialog() {
        if (getActivity() != null) {
            AccountUtils.openAddAccount(this, getActivity());
        }
    }

    /** Shows the fragment in fragment_container; Back returns to this screen. */
    protected void loadFragment(Fragment fragment) {
        if (fragment == null || getActivity() == null) {
            return;
        }
        try {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(fragment.getClass().getName())
                    .commit();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadFragment()...unknown exception.", e);
        }
    }

    private static Date periodStart(Date date, int frequencyIndex) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        switch (frequencyIndex) {
            case FREQUENCY_WEEKLY:
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                break;
            case FREQUENCY_QUARTERLY:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
                break;
            case FREQUENCY_YEARLY:
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
        }
        return calendar.getTime();
    }
}
