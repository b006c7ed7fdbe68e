/*
 * Lets the user choose a repeating cashflow range (monthly, weekly, biweekly or custom) with a
 * start date, plus an end date for custom, and reports it through listener. newInstance stores the
 * day count, frequency code and start date. onCreateView reads them back, and onViewCreated checks
 * the matching chip, resolves the range through CalendarDayUtil and draws the labels. Chip
 * changes, date picks and Apply all mutate the shared fields selectedStartDate, selectedEndDate,
 * rangeDiffDays and frequency, then rebuild the range and labels from them. Apply validates the
 * dates and passes a CashflowDateModel carrying the day count to listener.onRangeChanged.
 */
package in.dortavik.timelybills.cashflow.bottomsheetdialog;

import app.log.LogUtil;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CalendarDayUtil;
import app.util.DateUtils;

import calendar.WeekdayPickerDialog;

import in.dortavik.timelybills.expensemanager.bottomdialog.GroupByInsightTabFragment.DateRangeListener;

import app.cashflow.CashflowDateModel;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.Calendar;
import java.util.Date;

/**
 * One instance serves as click, chip-change and date-set listener; because a single date callback
 * serves both pickers, startDatePicking records which date the open picker is for.
 */
public class CustomChooseDateFreqBottomDialog extends BottomSheetDialogFragment implements
        View.OnClickListener, ChipGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {
    private static final Logger LOG = LoggerFactory.getLogger(CustomChooseDateFreqBottomDialog.class);
    private TextView rangeTitleView;
    private TextView rangeDetailView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView endDateLabel;
    /**
     * Host activity captured in onCreateView and used as the context for Apply's validation
     * toasts.
     */
    private Activity activity;

    /**
     * Range length in days: a fixed 7 or 14 for weekly and biweekly, derived from start and end
     * for monthly and custom, and passed to CalendarDayUtil whenever the range is rebuilt.
     */
    private int rangeDiffDays;
    private FreqRangeEnum frequency = FreqRangeEnum.MONTH;

    /**
     * Holds now until the arguments or a pick replace it; Apply snaps it to midnight.
     */
    private Date selectedStartDate = DateUtils.now();
    private Date selectedEndDate = null;
    /**
     * Start date as passed in; onCheckedChanged rebuilds the start from this value, not from the
     * last pick.
     */
    private Date startDateArg;

    private boolean startDatePicking;


    /**
     * Receives the applied range and must be assigned before the user taps Apply, because onClick
     * calls it directly.
     */
    public DateRangeListener listener;

    public CustomChooseDateFreqBottomDialog() {
    }

    /**
     * All three keys are always written, so onCreateView finds each one; a null startDate is
     * stored and read back as a null start, which Apply then rejects with a toast.
     */
    public static CustomChooseDateFreqBottomDialog newInstance(int diffDays, int rangeFreq, Date startDate) {
        CustomChooseDateFreqBottomDialog f = new CustomChooseDateFreqBottomDialog();
        Bundle args = new Bundle();
        args.putInt("range_diff_days", diffDays);
        args.putInt("range_frequency", rangeFreq);
        args.putSerializable("start_date", startDate);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_choose_custom_date_range_bottom, container, false);
        this.activity = getActivity();

        if (this.getArguments() != null) {
            if (getArguments().containsKey("range_frequency")) {
                // Maps the stored integer code back to a FreqRangeEnum.
                frequency = FreqRangeEnum.getFreqRangeEnum(getArguments().getInt("range_frequency"));
            }
            if (getArguments().containsKey("range_diff_days")) {
                rangeDiffDays = getArguments().getInt("range_diff_days");
            }

            if (getArguments().containsKey("start_date")) {
                selectedStartDate = (Date) getArguments().getSerializable("start_date");
                startDateArg = selectedStartDate;
            }

            if (getArguments().containsKey("start_date")) {
                selectedStartDate = (Date) getArguments().getSerializable("start_date");
                startDateArg = selectedStartDate;
            }
        }
        return rootView;
    }

    /**
     * Opens the weekday-aware picker at d, or at today when d is null, with this fragment as its
     * OnDateSetListener. Calendar.MONTH is zero-based, the same convention onDateSet receives
     * back.
     */
    private void showDatePickerDialog(Date d) {
        try {
            Calendar calendar = Calendar.getInstance();
            if (d != null)
                calendar.setTime(d);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Use preferred first day of week for week/biweek pickers
            int firstDayOfWeek = -1;
            if (frequency == FreqRangeEnum.WEEK || frequency == FreqRangeEnum.BIWEEK) {
                firstDayOfWeek = DateUtils.getFirstDayOfWeekPref();
            }

            DateUtils.styleDatePickerDialog(
                    new WeekdayPickerDialog(getActivity(), this, firstDayOfWeek, year, month, day)).show();
        } catch(Exception e){
            LogUtil.error(LOG, "showStartDatePickerDialog()...unknown exception.", e);
        }
    }

    /**
     * Resolves the start and end dates of the range for the current days count, start date and frequency.
     */
    private void updateDiffDays4() {
        try {
            CashflowDateModel model = CalendarDayUtil.getCashflowRangeData(rangeDiffDays, selectedStartDate, frequency);
            // When CalendarDayUtil returns null, the previous start and end are kept; exceptions
            // are only logged.
            if (model != null) {
                selectedStartDate = model.getStartDate();
                selectedEndDate = model.getEndDate();
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "updateDiffDays()...unknown exception ", e);
        }
    }

    /** Refresh the date and range labels and the range's days count for the current start/end dates and frequency. */
    private void updateRangeLabels() {
        // The end label keeps its old text while selectedEndDate is null.
        startDateView.setText(DateUtils.formatDayMonthYearPadded(selectedStartDate));
        if (selectedEndDate != null) {
            endDateView.setText(DateUtils.formatDayMonthYearPadded(selectedEndDate));
        }

        String startWeekdayDate = DateUtils.formatWeekdayDate(selectedStartDate);
        // Cleared first so that only the monthly case, which sets it, shows detail text.
        rangeDetailView.setText("");
        switch (this.frequency) {
            case MONTH:
                // The count runs from the start to the midnight after the end day, so the end day
                // is included: a 1–31 March range measures to midnight on 1 April, giving 31 days.
                rangeDiffDays = DateUtils.daysBetween(selectedStartDate,
                        DateUtils.midnightOf(DateUtils.tomorrow(selectedEndDate)));
                String monthlyDate = TimelyBillsApplication.getAppContext().getString(
                        R.string.custom_every_monthly_label, DateUtils.dayOfMonth(selectedStartDate));
                rangeTitleView.setText(monthlyDate);
                rangeDetailView.setText(TimelyBillsApplication.getAppContext().getString(R.string.month_range_detail));
                break;
            case WEEK:
                // Weekly and biweekly use fixed lengths whatever the dates are.
                rangeDiffDays = 7;
                String weeklyTitle = TimelyBillsApplication.getAppContext().getString(
                        R.string.custom_every_weekly_label, startWeekdayDate);
                rangeTitleView.setText(weeklyTitle);
                break;
            case BIWEEK:
                rangeDiffDays = 14;
                String biweeklyTitle = TimelyBillsApplication.getAppContext().getString(
                        R.string.custom_every_biweekly_label, startWeekdayDate);
                rangeTitleView.setText(biweeklyTitle);
                break;
            case CUSTOM:
                rangeDiffDays = DateUtils.daysBetween(selectedStartDate,
                        DateUtils.midnightOf(DateUtils.tomorrow(selectedEndDate)));
                String customTitle = TimelyBillsApplication.getAppContext().getString(
                        R.string.custom_days_from_startday_label, rangeDiffDays, startWeekdayDate);
                rangeTitleView.setText(customTitle);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            rangeTitleView = view.findViewById(R.id.rangeTitle);
            rangeDetailView = view.findViewById(R.id.rangeDetail);
            endDateLabel = view.findViewById(R.id.endDateLabel);
            startDateView = view.findViewById(R.id.startDate);
            endDateView = view.findViewById(R.id.endDate);
            ImageView dismissButton = view.findViewById(R.id.closeIcon);
            Button applyRangeButton = view.findViewById(R.id.applyRangeButton);

            ChipGroup filterChipGroup = view.findViewById(R.id.filterChipGroup);
            // The listener is registered before any chip is checked, so checking the chip for the
            // incoming frequency can run onCheckedChanged and its range rebuild before the calls
            // below.
            filterChipGroup.setOnCheckedChangeListener(this);
            Chip chipMonthly = view.findViewById(R.id.chipMonthly);
            Chip chipWeekly = view.findViewById(R.id.chipWeekly);
            Chip chipBiweekly = view.findViewById(R.id.chipBiweekly);
            Chip chipCustom = view.findViewById(R.id.chipCustom);

            switch(frequency){
                case MONTH: chipMonthly.setChecked(true); break;
                case WEEK: chipWeekly.setChecked(true); break;
                case BIWEEK: chipBiweekly.setChecked(true); break;
                case CUSTOM: chipCustom.setChecked(true); break;
                default: chipMonthly.setChecked(true); break;
            }

            // The range is resolved first so that updateRangeLabels formats the computed end date.
            updateDiffDays4();
            updateRangeLabels();

            startDateView.setOnClickListener(this);
            endDateView.setOnClickListener(this);
            applyRangeButton.setOnClickListener(this);
            dismissButton.setOnClickListener(this);

        } catch(Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeIcon:
                dismiss();
                break;
            case R.id.applyRangeButton:
                // Apply needs a start for every frequency but an end only for custom; each missing
                // case shows a toast and returns without notifying listener.
                if(selectedStartDate == null ){
                    Toast.makeText(activity, TimelyBillsApplication.getAppContext().getString(R.string.toast_select_start_date),
                            Toast.LENGTH_SHORT).show();
                    return;
                }else if (frequency == FreqRangeEnum.CUSTOM && selectedEndDate == null){
                    Toast.makeText(activity, TimelyBillsApplication.getAppContext().getString(R.string.toast_select_end_date),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The start is snapped to midnight and, for custom, the day count is recomputed
                // from it, so the model matches the dates on screen.
                selectedStartDate = DateUtils.midnightOf(selectedStartDate);
                if (frequency == FreqRangeEnum.CUSTOM) {
                    rangeDiffDays = DateUtils.daysBetween(selectedStartDate,
                            DateUtils.midnightOf(DateUtils.tomorrow(selectedEndDate)));
                }
                // The cache is cleared before each createCashflowDate call in this class; the
                // resulting model then has the day count set on it explicitly.
                CalendarDayUtil.clearCache();
                CashflowDateModel model = CalendarDayUtil.createCashflowDate(rangeDiffDays, selectedStartDate, frequency);
                model.setRangeDiffDays(rangeDiffDays);
                listener.onRangeChanged(model);
                break;
            case R.id.startDate:
                // Tells onDateSet that the next pick is the start date.
                startDatePicking = true;
                showDatePickerDialog(selectedStartDate);
                break;
            case R.id.endDate:
                startDatePicking = false;
                showDatePickerDialog(selectedEndDate);
                break;
        }
    }

    /**
     * Stores the pick into the start or the end according to startDatePicking, then rebuilds the
     * end from the start, day count and frequency and redraws the labels.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Date pickedDate;
        if(startDatePicking){
            // A picked start is stored at midnight.
            pickedDate = DateUtils.midnightOf(DateUtils.createDate(year, month, dayOfMonth));
            selectedStartDate = pickedDate;
            startDateView.setText(DateUtils.formatDayMonthYearPadded(pickedDate));
        }else{
            pickedDate = DateUtils.createDate(year, month, dayOfMonth);
            // A rejected end pick leaves every field and label unchanged, since nothing below
            // runs.
            if(selectedStartDate != null && pickedDate.before(selectedStartDate)) {
                // Show a toast if the end date is before the start date
                Toast.makeText(getActivity(), getString(R.string.error_end_date_before_start_date), Toast.LENGTH_SHORT).show();
                return; // Return before setting the end date
            }

            // Set the end date to the end of the selected day
            pickedDate = DateUtils.endOfDay(pickedDate);
            // Update UI elements to display the chosen end date
            selectedEndDate = pickedDate;
            endDateView.setText(DateUtils.formatDayMonthYearPadded(pickedDate));
            // Custom ranges take their length from the picked end, counting that day.
            if (frequency == FreqRangeEnum.CUSTOM)
                rangeDiffDays = DateUtils.daysBetween(selectedStartDate,
                        DateUtils.midnightOf(DateUtils.tomorrow(selectedEndDate)));
        }
        CalendarDayUtil.clearCache();
        // For every frequency, the stored end is replaced by the end of the rebuilt range, so a
        // weekly range ends where CalendarDayUtil puts it for a 7-day span from the start, not at
        // any earlier pick.
        selectedEndDate = CalendarDayUtil.createCashflowDate(rangeDiffDays, selectedStartDate, frequency).getEndDate();
        updateRangeLabels();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        switch (checkedId) {
            case R.id.chipMonthly:
                frequency = FreqRangeEnum.MONTH;
                endDateView.setVisibility(View.GONE);
                endDateLabel.setVisibility(View.GONE);
                break;
            case R.id.chipWeekly:
                frequency = FreqRangeEnum.WEEK;
                endDateView.setVisibility(View.GONE);
                endDateLabel.setVisibility(View.GONE);
                break;
            case R.id.chipBiweekly:
                frequency = FreqRangeEnum.BIWEEK;
                endDateView.setVisibility(View.GONE);
                endDateLabel.setVisibility(View.GONE);
                break;
            case R.id.chipCustom:
                frequency = FreqRangeEnum.CUSTOM;
                startDateView.setVisibility(View.VISIBLE);
                endDateView.setVisibility(View.VISIBLE);
                endDateLabel.setVisibility(View.VISIBLE);
                break;
        }

        // Any start the user picked earlier is discarded here in favour of one derived from the
        // original argument.
        selectedStartDate = CalendarDayUtil.getRangeStartDate(startDateArg, frequency, DateUtils.now());
        updateDiffDays4();
        updateRangeLabels();
    }
}
