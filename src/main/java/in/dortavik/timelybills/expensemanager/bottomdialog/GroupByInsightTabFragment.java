/*
 * Lets the user choose how insight data is grouped by period (biweekly, monthly, custom, weekly or
 * yearly) through five chips, and lets them pick start and end dates. When the fragment comes from
 * newInstance, onCreate loads frequency, day count and a saved start date from app preferences.
 * Once the view exists, the matching chip is checked, CalendarDayUtil computes the range, and the
 * labels are drawn. Changing a chip or a date recomputes startDate, endDate and dayCount, and
 * updateDateLabels also rewrites them per frequency. The apply button validates the range,
 * requires a pro subscription for any non-monthly period, and passes the built CashflowDateModel
 * to the DateRangeListener.
 */
package in.dortavik.timelybills.expensemanager.bottomdialog;

import app.log.LogUtil;
import app.ui.binding.ChipFormBinding;
import app.util.CalendarDayUtil;
import app.util.DateUtils;
import app.util.SubscriptionUtils;
import calendar.WeekdayPickerDialog;
import app.cashflow.CashflowDateModel;
import pdfreport.PreferenceHelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.ChipGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CalendarStartDayWeekType;
import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.Calendar;
import java.util.Date;

public class GroupByInsightTabFragment extends AbstractFragmentV4
        implements View.OnClickListener, ChipGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {

    private FreqRangeEnum frequency;
    /**
     * This holds the frequency read from preferences, or null if they were not read.
     * onCheckedChanged compares against it to restore customStartDate.
     */
    private FreqRangeEnum initialFrequency;
    /**
     * The range length in days. It is fixed at 7 or 14 for weekly periods and recomputed from
     * start and end for the other periods.
     */
    private int dayCount;
    private Date startDate;
    private Date endDate;
    /**
     * The start date saved in preferences, reused only when the saved frequency is picked again.
     */
    private Date customStartDate;
    private DateRangeListener listener;
    private ChipFormBinding binding;
    /**
     * Records which header opened the date picker, so onDateSet knows whether the picked date is a
     * start or an end.
     */
    private boolean pickingStartDate;
    private Activity activity;

    private static final Logger LOG = LoggerFactory.getLogger(GroupByInsightTabFragment.class);

    public interface DateRangeListener {
        void onRangeChanged(CashflowDateModel model);
    }

    /**
     * These defaults of a monthly period starting now apply when preferences are unavailable.
     */
    public GroupByInsightTabFragment() {
        frequency = FreqRangeEnum.MONTH;
        startDate = DateUtils.now();
        endDate = null;
        initialFrequency = null;
    }

    /**
     * The empty bundle is still needed, because onCreate reads preferences only when arguments are
     * non-null.
     */
    public static GroupByInsightTabFragment newInstance() {
        GroupByInsightTabFragment fragment = new GroupByInsightTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs != null) {
                // Falls back to the monthly value when no frequency has been saved.
                int freqVal = prefs.getInt(
                        "selectedCashflowFrequency",
                        FreqRangeEnum.MONTH.getValue());
                this.frequency = FreqRangeEnum.getFreqRangeEnum(freqVal);
                this.initialFrequency = this.frequency;
                this.dayCount = CalendarDayUtil.getCashflowRangeDiffDays(prefs);
                this.customStartDate = PreferenceHelper.getDate(prefs,
                        "cashflowRangeStartDate");
            }
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = ChipFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            activity = getActivity();
            setCheckListeners();
            setClickListeners();
            // Start and end must be computed before updateDateLabels, which formats both dates and
            // derives dayCount from them.
            processStartAndEndDate();
            updateDateLabels();
        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // header_subtitle shows the start date and header_title shows the end date, so each one
        // opens the picker seeded with its own date.
        if (id == R.id.apply_button) {
            applyGroupBySelection();
        } else if (id == R.id.header_subtitle) {
            pickingStartDate = true;
            showDatePickerDialog(startDate);
        } else if (id == R.id.header_title) {
            pickingStartDate = false;
            showDatePickerDialog(endDate);
        }
    }

    /**
     * The checks run in a fixed order: start date set, then custom end set, then custom span at
     * most 732 days, then pro status. The first check that fails shows its message and stops
     * without notifying the listener.
     */
    private void applyGroupBySelection() {
        try {
            if (startDate == null) {
                Toast.makeText(activity, TimelyBillsApplication.getAppContext().getString(R.string.err_group_start_day_selection),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Custom range validation
            if (frequency == FreqRangeEnum.CUSTOM && endDate == null) {
                Toast.makeText(activity, TimelyBillsApplication.getAppContext().getString(R.string.err_group_end_day_selection),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The span is measured on the unnormalized dates, before startDate's time is cleared
            // below.
            if (frequency == FreqRangeEnum.CUSTOM && DateUtils.daysBetween(startDate, endDate) > 732) {
                Toast.makeText(activity,
                        TimelyBillsApplication.getAppContext().getString(R.string.err_group_max_range_selection),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Every period other than monthly requires a pro user; otherwise the upgrade dialog is
            // shown and nothing is applied.
            if (frequency != FreqRangeEnum.MONTH && !SubscriptionUtils.isProUser()) {
                SubscriptionUtils.showPlanUpgradeDialog(requireActivity(), false);
                return;
            }

            // Normalize start
            startDate = DateUtils.clearTime(startDate);

            if (frequency == FreqRangeEnum.CUSTOM) {
                // For a custom range, the count runs to midnight after the end date, so the end
                // day itself is included.
                dayCount = DateUtils.daysBetween(startDate, DateUtils.clearTime(DateUtils.addOneDay(endDate)));
            }

            // Build date model
            CalendarDayUtil.clearCache();
            CashflowDateModel dateModel =
                    CalendarDayUtil.createCashflowDate(dayCount, startDate, frequency);

            // The day count is set on the model explicitly after it is built, so the model carries
            // this fragment's value.
            dateModel.setDayCount(dayCount);

            // Notify listener
            if (listener != null) {
                listener.onRangeChanged(dateModel);
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "applyGroupBySelection()...unknown exception ", e);
        }
    }

    /**
     * If CalendarDayUtil returns null or throws, the previous start and end dates are kept.
     */
    private void processStartAndEndDate() {
        try {
            CashflowDateModel dateModel = CalendarDayUtil.getCashflowRangeData(dayCount, startDate, frequency);
            if (dateModel != null) {
                startDate = dateModel.getStartDate();
                endDate = dateModel.getEndDate();
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "processStartAndEndDate()...unknown exception ", ex);
        }
    }

    public void setListener(DateRangeListener listener) {
        this.listener = listener;
    }

    private void setClickListeners() {
        binding.headerSubtitle.setOnClickListener(this);
        binding.headerTitle.setOnClickListener(this);
        binding.applyButton.setOnClickListener(this);
    }

    /**
     * Maps each frequency to its chip: biweekly to the first, monthly to the second, custom to the
     * third, weekly to the fourth and yearly to the fifth. Any other value falls back to the
     * monthly chip.
     */
    private void setCheckListeners() {
        binding.chipGroup.setOnCheckedChangeListener(this);
        switch (frequency) {
            case MONTH:
                binding.chipSecond.setChecked(true);
                break;
            case WEEK:
                binding.chipFourth.setChecked(true);
                break;
            case BIWEEK:
                binding.chipFirst.setChecked(true);
                break;
            case YEAR:
                binding.chipFifth.setChecked(true);
                break;
            case CUSTOM:
                binding.chipThird.setChecked(true);
                break;
            default:
                binding.chipSecond.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Only the custom chip shows the end-date header and the footer label. An ID outside these
        // five leaves the frequency unchanged, but the dates below are still recomputed.
        switch (checkedId) {
            case R.id.chipFirst:
                frequency = FreqRangeEnum.BIWEEK;
                binding.headerTitle.setVisibility(View.GONE);
                binding.footerLabel.setVisibility(View.GONE);
                break;
            case R.id.chipSecond:
                frequency = FreqRangeEnum.MONTH;
                binding.headerTitle.setVisibility(View.GONE);
                binding.footerLabel.setVisibility(View.GONE);
                break;
            case R.id.chipThird:
                frequency = FreqRangeEnum.CUSTOM;
                binding.headerSubtitle.setVisibility(View.VISIBLE);
                binding.headerTitle.setVisibility(View.VISIBLE);
                binding.footerLabel.setVisibility(View.VISIBLE);
                break;
            case R.id.chipFourth:
                frequency = FreqRangeEnum.WEEK;
                binding.headerTitle.setVisibility(View.GONE);
                binding.footerLabel.setVisibility(View.GONE);
                break;
            case R.id.chipFifth:
                frequency = FreqRangeEnum.YEAR;
                binding.headerTitle.setVisibility(View.GONE);
                binding.footerLabel.setVisibility(View.GONE);
                break;
        }

        // When the saved frequency is re-selected, reuse the saved start date
        // instead of resetting the period.
        if (customStartDate != null && initialFrequency != null && frequency == initialFrequency) {
            startDate = customStartDate;
        } else {
            // In every other case the start is moved to the range start that CalendarDayUtil
            // derives from the current start, the new frequency and today.
            startDate = CalendarDayUtil.getRangeStartDate(startDate, frequency, DateUtils.now());
        }

        processStartAndEndDate();
        updateDateLabels();
    }

    /**
     * Beyond setting text, this sets dayCount for each frequency and, for weekly and biweekly,
     * snaps startDate to the preferred first weekday. Calling it therefore changes state.
     * weekdayName is read before that snap and is used only in the custom footer.
     */
    private void updateDateLabels() {
        binding.headerSubtitle.setText(DateUtils.formatDate(startDate));
        if (endDate != null) {
            binding.headerTitle.setText(DateUtils.formatDate(endDate));
        }
        String weekdayName = DateUtils.getWeekdayName(startDate);

        switch (frequency) {

            case MONTH: {
                // Monthly and yearly counts run from the start to midnight after endDate, so they
                // depend on endDate having been set by processStartAndEndDate.
                dayCount = DateUtils.daysBetween(startDate, DateUtils.clearTime(DateUtils.addOneDay(endDate)));
                Integer days = DateUtils.getDayOfMonth(startDate);

                binding.footerText.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.group_footer_month, days));
                binding.footerValue.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.group_value_unlimited));

                binding.headerSubtitle.setEnabled(true);
                break;
            }

            case WEEK: {
                dayCount = 7;
                int weekStartDay = DateUtils.getFirstDayOfWeekPref();
                String weekdayNameStandard = CalendarStartDayWeekType.Companion.getDayNameByValue(weekStartDay);

                startDate = DateUtils.alignToWeekStart(startDate, weekStartDay);

                // A weekly range shows the weekday name in place of a date and disables start
                // picking, because the start always aligns to that weekday.
                binding.headerSubtitle.setText(weekdayNameStandard);
                binding.headerSubtitle.setEnabled(false);

                binding.footerText.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.group_footer_weekly));
                binding.footerValue.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.group_weeks_limit));
                break;
            }

            case BIWEEK: {
                dayCount = 14;

                int bweekStartDay = DateUtils.getFirstDayOfWeekPref();

                String shortDayName = CalendarStartDayWeekType.Companion
                        .getDayNameByValue(bweekStartDay);

                // The biweekly start is aligned to the preferred weekday but stays pickable, so
                // the user can choose which week the two-week run begins in.
                startDate = DateUtils.alignToWeekStart(startDate, bweekStartDay);
                binding.headerSubtitle.setText(DateUtils.formatDate(startDate));

                binding.footerText.setText(
                        TimelyBillsApplication.getAppContext().getString(
                                R.string.group_footer_weekly_customise,
                                shortDayName));

                binding.footerValue.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.group_weeks_limit));

                binding.headerSubtitle.setEnabled(true);
                break;
            }

            case YEAR: {
                dayCount = DateUtils.daysBetween(startDate, DateUtils.clearTime(DateUtils.addOneDay(endDate)));

                String year = DateUtils.getYearText(startDate);

                binding.footerText.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.group_footer_year, year));
                binding.footerValue.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.group_value_year));

                binding.headerSubtitle.setEnabled(true);
                break;
            }

            case CUSTOM: {
                dayCount = DateUtils.daysBetween(startDate, DateUtils.clearTime(DateUtils.addOneDay(endDate)));

                binding.footerText.setText(
                        TimelyBillsApplication.getAppContext().getString(
                                R.string.group_footer_custom,
                                dayCount,
                                weekdayName));

                binding.footerValue.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.err_group_start_day_selection));

                binding.headerSubtitle.setEnabled(true);
                break;
            }
        }
    }

    /**
     * The picker opens on the given date, or on today when it is null. firstDay stays -1 unless
     * the period is weekly or biweekly.
     */
    private void showDatePickerDialog(@Nullable Date initial) {
        try {
            Calendar cal = Calendar.getInstance();
            if (initial != null)
                cal.setTime(initial);

            int y = cal.get(Calendar.YEAR);
            int m = cal.get(Calendar.MONTH);
            int d = cal.get(Calendar.DAY_OF_MONTH);

            // Weekly ranges start the picker on the preferred first day of the week
            int firstDay = -1;
            if (frequency == FreqRangeEnum.WEEK ||
                    frequency == FreqRangeEnum.BIWEEK) {

                firstDay = DateUtils.getFirstDayOfWeekPref();
            }
            WeekdayPickerDialog dialog = new WeekdayPickerDialog(getActivity(), this, firstDay, y, m, d);
            DateUtils.applyFirstDayToDialog(dialog).show();

        } catch (Exception e) {
            LogUtil.error(LOG, "showDatePickerDialog()...unknown exception.", e);
        }
    }

    /**
     * A start pick replaces only the start date. An end pick earlier than the start is rejected
     * with a message and changes nothing. Either way the model is then rebuilt, and its end date
     * replaces endDate, so for non-custom periods the end the user picked is overwritten by the
     * computed one.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (pickingStartDate) {

            startDate = DateUtils.createDate(year, month, dayOfMonth);
            startDate = DateUtils.clearTime(startDate);

            binding.headerSubtitle.setText(DateUtils.formatDate(startDate));

        } else {

            Date selectedEnd = DateUtils.createDate(year, month, dayOfMonth);

            if (startDate != null && selectedEnd.before(startDate)) {
                Toast.makeText(getActivity(),
                        getString(R.string.err_datewise_end_before_start),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The end is stored at the end of its day, so the addOneDay and clearTime count
            // reaches midnight after it.
            endDate = DateUtils.endOfDay(selectedEnd);
            binding.headerTitle.setText(DateUtils.formatDate(endDate));

            if (frequency == FreqRangeEnum.CUSTOM) {

                // Always recalculate
                dayCount = DateUtils.daysBetween(startDate, DateUtils.clearTime(DateUtils.addOneDay(endDate)));
            }
        }

        CalendarDayUtil.clearCache();
        CashflowDateModel model =
                CalendarDayUtil.createCashflowDate(dayCount, startDate, frequency);

        // endDate always comes from the rebuilt model, so updateDateLabels formats the computed
        // end rather than the raw pick.
        endDate = model.getEndDate();
        updateDateLabels();
    }

}
