/*
 * Edits the date range and sort order for the bill list. A chip group picks month, week, biweek or
 * custom frequency, two date labels open a picker for the start or end date, and a radio group
 * picks the sort option. Bill type and sort option come from the arguments, while the last
 * frequency, range length and start date come from shared preferences. Each frequency or date
 * change gets its start and end from CalendarDayUtil.createCashflowDate, then updateDateViews
 * redraws the labels and resets rangeDiffDays for that frequency. The apply button validates, then
 * either passes a filled CashflowDateModel to OnRangeSelectedListener or, for non-default choices
 * without a purchase, starts the plan prompt.
 */
package in.dortavik.timelybills.billmanager.bottomsheetdialog;

import app.ui.binding.ChipGroupBinding;

import app.log.LogUtil;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.ChipGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.CalendarDayUtil;
import app.util.SubscriptionUtils;
import app.util.AnalyticsLogger;

import calendar.WeekdayPickerDialog;

import pdfreport.PreferenceHelper;

import app.cashflow.CashflowDateModel;

import sorting.SortOption;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CalendarStartDayWeekType;
import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.Calendar;
import java.util.Date;

public class GroupByBillTabFragment extends AbstractFragmentV4
        implements View.OnClickListener,
        ChipGroup.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener {

    private static final Logger logger = LoggerFactory.getLogger(GroupByBillTabFragment.class);


    /**
     * Range length in days: -1 when preferences hold no saved value, fixed at 7 or 14 for week and
     * biweek, and recomputed from start and end for month and custom.
     */
    private int rangeDiffDays;
    /**
     * 1, 2 or 3 select a title in getSortLabel; the value is passed back unchanged in the applied
     * model.
     */
    private int billType;
    private SortOption sortOption;
    /**
     * Frequency and start date as read from preferences; onCheckedChanged restores savedStartDate
     * when the user returns to savedFrequency.
     */
    private FreqRangeEnum savedFrequency;
    private FreqRangeEnum frequency = FreqRangeEnum.MONTH;

    private ChipGroupBinding binding;
    private Activity activity;

    /**
     * Starts at now and is replaced by the computed range start; endDate stays null until
     * createCashflowDate supplies one.
     */
    private Date startDate = DateUtils.now();
    private Date endDate = null;
    private Date savedStartDate;

    private OnRangeSelectedListener callback;
    /**
     * Tells onDateSet whether the picked date is the start or the end.
     */
    private boolean isPickingStartDate;

    /**
     * Any bill type other than 1, 2 or 3 gives an empty title.
     */
    private String getSortLabel(int type) {
        switch (type) {
            case 1:
                return TimelyBillsApplication.getAppContext().getString(R.string.title_bill_view);

            case 2:
                return TimelyBillsApplication.getAppContext().getString(R.string.title_bill_receivable);

            case 3:
                return TimelyBillsApplication.getAppContext().getString(R.string.title_bill_payable);

            default:
                return "";
        }
    }

    public static GroupByBillTabFragment newInstance(int billType, int sortOption) {
        GroupByBillTabFragment fragment = new GroupByBillTabFragment();
        Bundle args = new Bundle();
        args.putInt("bill_type", billType);
        args.putInt("sort_option", sortOption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the toasts shown from onClick.
        activity = getActivity();
        if (getArguments() != null) {
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            // Each key is read only if present, so a missing sort_option leaves sortOption null
            // and no radio button is checked.
            if (getArguments().containsKey("bill_type")) {
                billType = getArguments().getInt("bill_type");
            }
            if (getArguments().containsKey("sort_option")) {
                sortOption = SortOption.fromValue(getArguments().getInt("sort_option"));
            }

            if (prefs != null) {
                // Read only when arguments exist; without preferences, rangeDiffDays stays 0 and
                // frequency stays MONTH.
                rangeDiffDays = prefs.getInt("billRangeDiffDays", -1);
                int range = prefs.getInt("selectedBillFrequency", FreqRangeEnum.MONTH.getValue());

                frequency = FreqRangeEnum.getFreqRangeEnum(range);
                savedFrequency = frequency;

                savedStartDate = PreferenceHelper.getDate(prefs, "billRangeStartDate");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ChipGroupBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            setupFrequencyGroup();
            setClickListeners();

            // updateDiffDays3 runs first so that endDate is set before updateDateViews uses it for
            // month and custom ranges.
            updateDiffDays3();
            updateDateViews();
            setupSortSection();

        } catch (Exception e) {
            LogUtil.error(logger, "onViewCreated()...unknown exception ", e);
        }
    }

    private void setupSortSection() {
        binding.labelThree.setText(
                TimelyBillsApplication.getAppContext().getString(R.string.title_sort_bill, getSortLabel(billType))
        );
        checkSortOption(sortOption);
        setupSortGroup();
    }

    private void setupFrequencyGroup() {
        binding.chipGroup.setOnCheckedChangeListener(this);

        // Any frequency without its own chip falls back to checking the month chip.
        switch (frequency) {
            case MONTH -> binding.chipTwo.setChecked(true);
            case WEEK -> binding.chipFour.setChecked(true);
            case BIWEEK -> binding.chipOne.setChecked(true);
            case CUSTOM -> binding.chipThree.setChecked(true);
            default -> binding.chipTwo.setChecked(true);
        }
    }

    private void setupSortGroup() {
        // A radio change only updates sortOption; nothing is sent until the apply button is
        // pressed.
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.option_due_date_asc:
                        sortOption = SortOption.DUE_DATE_ASC;
                        break;
                    case R.id.option_due_date_desc:
                        sortOption = SortOption.DUE_DATE_DESC;
                        break;
                    case R.id.option_amount_asc:
                        sortOption = SortOption.AMOUNT_ASC;
                        break;
                    case R.id.option_amount_desc:
                        sortOption = SortOption.AMOUNT_DESC;
                        break;
                    case R.id.option_title:
                        sortOption = SortOption.TITLE;
                        break;
                }
            }
        });
    }

    private void updateDiffDays3() {
        try {
            // Builds start and end from the range length, current start and frequency; a null
            // result leaves both dates unchanged.
            CashflowDateModel cashflowDate =
                    CalendarDayUtil.createCashflowDate(rangeDiffDays, startDate, frequency);

            if (cashflowDate != null) {
                startDate = cashflowDate.getStartDate();
                endDate = cashflowDate.getEndDate();
            }

        } catch (Exception e) {
            LogUtil.error(logger, "updateDiffDays()...unknown exception ", e);
        }
    }

    private void setClickListeners() {
        binding.labelTwo.setOnClickListener(this);
        binding.labelOne.setOnClickListener(this);
        binding.button.setOnClickListener(this);
    }

    public void setCallback(OnRangeSelectedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        switch (checkedId) {
            // Only custom shows the end-date label and its footer, and it also makes the start
            // label visible; the other frequencies hide the end label and footer.
            case R.id.chipFirst -> {
                frequency = FreqRangeEnum.BIWEEK;
                binding.labelOne.setVisibility(View.GONE);
                binding.footerOne.setVisibility(View.GONE);
            }
            case R.id.chipSecond -> {
                frequency = FreqRangeEnum.MONTH;
                binding.labelOne.setVisibility(View.GONE);
                binding.footerOne.setVisibility(View.GONE);
            }
            case R.id.chipThird -> {
                frequency = FreqRangeEnum.CUSTOM;
                binding.labelTwo.setVisibility(View.VISIBLE);
                binding.labelOne.setVisibility(View.VISIBLE);
                binding.footerOne.setVisibility(View.VISIBLE);
            }
            case R.id.chipFourth -> {
                frequency = FreqRangeEnum.WEEK;
                binding.labelOne.setVisibility(View.GONE);
                binding.footerOne.setVisibility(View.GONE);
            }
        }

        // Returning to the saved frequency restores the saved start. Any other frequency derives a
        // start from the current one, so switching away and back brings the saved start back.
        if (savedStartDate != null && savedFrequency != null && frequency == savedFrequency) {
            startDate = savedStartDate;
        } else {
            startDate = CalendarDayUtil.getRangeStartDate(startDate, frequency, DateUtils.now());
        }

        updateDiffDays3();
        updateDateViews();
    }

    private void updateDateViews() {
        binding.labelTwo.setText(DateUtils.formatDayMonthYearPadded(startDate));
        if (endDate != null) {
            binding.labelOne.setText(DateUtils.formatDayMonthYearPadded(endDate));
        }

        String relativeDate = DateUtils.formatRelativeDayFull(startDate);

        switch (frequency) {

            case MONTH -> {
                // The range runs from start to midnight after endDate, so the end day itself is
                // included in the count.
                Date tomorrowFromEnd = DateUtils.tomorrow(endDate);
                Date normalizedEnd = DateUtils.midnightOf(tomorrowFromEnd);

                rangeDiffDays = DateUtils.daysBetweenInclusive(startDate, normalizedEnd);
                Integer dayOfMonth = DateUtils.dayOfMonth(startDate);

                binding.labelFour.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.message_bills_month, dayOfMonth)
                );
                binding.labelTwo.setEnabled(true);
                binding.footerTwo.setText(TimelyBillsApplication.getAppContext().getString(R.string.text_start_day_month));
            }

            case WEEK -> {
                // A week is always 7 days. The start is moved to the nearest preferred first
                // weekday, and the start label shows the weekday name and is disabled so no date
                // can be picked.
                rangeDiffDays = 7;

                int dayOfWeekPref = DateUtils.getFirstDayOfWeekPref();
                String dayName = CalendarStartDayWeekType.Companion.getDayNameByValue(dayOfWeekPref);

                startDate = DateUtils.nearestWeekdayDate(startDate, dayOfWeekPref);
                binding.labelTwo.setText(dayName);
                binding.labelTwo.setEnabled(false);

                binding.labelFour.setText(TimelyBillsApplication.getAppContext().getString(R.string.message_bills_week));
                binding.footerTwo.setText(TimelyBillsApplication.getAppContext().getString(R.string.text_start_day_week));
            }

            case BIWEEK -> {
                // Biweek is fixed at 14 days with the same weekday snapping as week, but the start
                // label still shows a date and stays enabled.
                rangeDiffDays = 14;

                int dayOfWeekPref = DateUtils.getFirstDayOfWeekPref();
                String name = CalendarStartDayWeekType.Companion.getDayNameByValue(dayOfWeekPref);

                startDate = DateUtils.nearestWeekdayDate(startDate, dayOfWeekPref);
                binding.labelTwo.setText(DateUtils.formatDayMonthYearPadded(startDate));

                binding.labelFour.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.message_bills_biweek, name)
                );

                binding.footerTwo.setText(TimelyBillsApplication.getAppContext().getString(R.string.text_start_day_week));
                binding.labelTwo.setEnabled(true);
            }

            case CUSTOM -> {
                // Uses the same range calculation as month; the message also shows the length and
                // the relative start day.
                Date tomorrowFromEnd = DateUtils.tomorrow(endDate);
                Date normalizedEnd = DateUtils.midnightOf(tomorrowFromEnd);

                rangeDiffDays = DateUtils.daysBetweenInclusive(startDate, normalizedEnd);

                binding.labelFour.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.message_bills_custom, rangeDiffDays, relativeDate)
                );

                binding.footerTwo.setText(TimelyBillsApplication.getAppContext().getString(R.string.text_start_day));
                binding.labelTwo.setEnabled(true);
            }
        }
    }

    private void checkSortOption(SortOption option) {
        // A null option leaves every radio button unchecked.
        if (option != null) {
            switch (option) {
                case DUE_DATE_DESC:
                    binding.radioGroup.check(R.id.option_due_date_desc);
                    break;

                case DUE_DATE_ASC:
                    binding.radioGroup.check(R.id.option_due_date_asc);
                    break;

                case AMOUNT_DESC:
                    binding.radioGroup.check(R.id.option_amount_desc);
                    break;

                case AMOUNT_ASC:
                    binding.radioGroup.check(R.id.option_amount_asc);
                    break;

                case TITLE:
                    binding.radioGroup.check(R.id.option_title);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This branch picks the end date, so the flag is cleared before the picker opens and
        // onDateSet writes endDate.
        if (id == R.id.header_subtitle) {
            isPickingStartDate = false;
            showDatePickerDialog(endDate);

        } else if (id == R.id.label_third_2) {
            isPickingStartDate = true;
            showDatePickerDialog(startDate);

        } else if (id == R.id.apply_button) {
            // Apply needs a start date, and a custom range also needs an end date; otherwise a
            // toast explains and nothing is sent.
            if (startDate == null) {
                Toast.makeText(
                        activity,
                        TimelyBillsApplication.getAppContext().getString(R.string.text_start_day),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }
            if (frequency == FreqRangeEnum.CUSTOM && endDate == null) {
                Toast.makeText(
                        activity,
                        TimelyBillsApplication.getAppContext().getString(R.string.message_select_start_end_date_valid),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }

            // The start is moved to midnight before the custom length is recomputed, so the count
            // runs from the start of the first day.
            startDate = DateUtils.midnightOf(startDate);
            if (frequency == FreqRangeEnum.CUSTOM) {
                rangeDiffDays = DateUtils.daysBetweenInclusive(startDate, DateUtils.midnightOf(DateUtils.tomorrow(endDate)));
            }
            // Anything other than the default sorting and range needs a plan
            if ((sortOption == SortOption.DUE_DATE_ASC
                    && frequency == FreqRangeEnum.MONTH)
                    || SubscriptionUtils.isHaveAnyProPurchase()
            ) {
                // The only combination allowed without a purchase is due-date-ascending sorting
                // with a monthly range; any purchase allows every combination.
                CalendarDayUtil.clearCache();
                CashflowDateModel cashflowDate =
                        CalendarDayUtil.createCashflowDate(rangeDiffDays, startDate, frequency);

                // The model carries the range length, bill type and sort value alongside the
                // computed dates back to the caller.
                cashflowDate.setRangeDiffDays(rangeDiffDays);
                cashflowDate.setBillType(billType);
                cashflowDate.setSortOption(sortOption.getValue());
                callback.onRangeSelected(cashflowDate);

            } else {
                // No callback is made on this path; the plan screen is offered instead and the
                // attempt is logged.
                SubscriptionUtils.canAccessCustomDashboard(requireActivity());
                AnalyticsLogger.logUserAction(requireActivity(), "Plan_Needed_Bills_Filter", "BILLS_SORTING");
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (isPickingStartDate) {
            // The month comes from DatePickerDialog, which, like Calendar, numbers months from 0,
            // and it is passed to createDate as-is.
            startDate = DateUtils.midnightOf(DateUtils.createDate(year, month, dayOfMonth));
            binding.labelTwo.setText(DateUtils.formatDayMonthYearPadded(startDate));
        } else {
            Date end = DateUtils.createDate(year, month, dayOfMonth);
            // An end before the start is rejected with a toast; endDate and the range stay
            // unchanged and nothing is recomputed.
            if (startDate != null && end.before(startDate)) {
                Toast.makeText(getActivity(), getString(R.string.message_select_end_date_after_start), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Stored as the end of that day, so the later move to midnight of the next day counts
            // the picked day in the range.
            endDate = DateUtils.endOfDay(end);
            binding.labelOne.setText(DateUtils.formatDayMonthYearPadded(endDate));
            if (frequency == FreqRangeEnum.CUSTOM) {
                rangeDiffDays = DateUtils.daysBetweenInclusive(startDate, DateUtils.midnightOf(DateUtils.tomorrow(endDate)));
            }
        }

        // After either pick the range is rebuilt. endDate is replaced by the model's end, so for
        // non-custom frequencies a picked end gives way to the computed one.
        CalendarDayUtil.clearCache();
        CashflowDateModel cashflowDate =
                CalendarDayUtil.createCashflowDate(rangeDiffDays, startDate, frequency);

        endDate = cashflowDate.getEndDate();
        updateDateViews();
    }

    private void showDatePickerDialog(Date initialDate) {
        try {
            // With no initial date the picker opens on today.
            Calendar cal = Calendar.getInstance();
            if (initialDate != null) {
                cal.setTime(initialDate);
            }

            int startYear = cal.get(Calendar.YEAR);
            int startMonth = cal.get(Calendar.MONTH);
            int startDay = cal.get(Calendar.DAY_OF_MONTH);

            // -1 is passed for month and custom ranges; week and biweek pass the preferred first
            // weekday.
            int firstDay = -1;
            if (frequency == FreqRangeEnum.WEEK || frequency == FreqRangeEnum.BIWEEK) {
                firstDay = DateUtils.getFirstDayOfWeekPref();

            }

            WeekdayPickerDialog dialog =
                    new WeekdayPickerDialog(getActivity(), this, firstDay, startYear, startMonth, startDay);
            DateUtils.applyFirstDayToDialog(dialog).show();

        } catch (Exception e) {
            LogUtil.error(logger, "showStartDatePickerDialog()...unknown exception.", e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here so the fragment holds no views after they are destroyed.
        binding = null;
    }

    /**
     * Receives the CashflowDateModel built when apply succeeds.
     */
    public interface OnRangeSelectedListener {
        void onRangeSelected(CashflowDateModel cashflowDate);
    }
}
