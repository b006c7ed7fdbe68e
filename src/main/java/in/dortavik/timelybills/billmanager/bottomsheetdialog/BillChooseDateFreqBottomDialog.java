/*
 * Shows a bottom sheet where the user picks a date range (monthly, weekly, biweekly or custom) and
 * a sort order, then hands the result to resultListener. onCreateView reads the arguments from
 * newInstance, and onViewCreated binds the views, selects the matching chip and sort button and
 * computes the first range. Chip changes, picker results and the Done button all rebuild
 * startDate, endDate and diffDays through CalendarDayUtil.createCashflowDate, then refresh the
 * labels through updateDateLabels. isStartDatePicker is shared state that tells onDateSet which
 * date the single picker is editing.
 */
package in.dortavik.timelybills.billmanager.bottomsheetdialog;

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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.CalendarDayUtil;

import calendar.WeekdayPickerDialog;

import in.dortavik.timelybills.billmanager.bottomsheetdialog.GroupByBillTabFragment.OnRangeSelectedListener;

import app.cashflow.CashflowDateModel;

import sorting.SortOption;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.Date;

public class BillChooseDateFreqBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener,
        ChipGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {
    private static final Logger LOG = LoggerFactory.getLogger(BillChooseDateFreqBottomDialog.class);
    private Activity activity;
    /**
     * Receives the finished CashflowDateModel when Done is pressed; onClick calls it directly, so
     * it must be set before the user can press Done.
     */
    public OnRangeSelectedListener resultListener;
    private FreqRangeEnum frequency = FreqRangeEnum.MONTH;
    /**
     * Range length in days; it starts from the arguments and updateDateLabels then overwrites it:
     * 7 for WEEK, 14 for BIWEEK, and counted from startDate to endDate for MONTH and CUSTOM.
     */
    private int diffDays;

    // date and time
    private Date startDate = DateUtils.now();
    private Date endDate = null;
    /**
     * The start date passed in the arguments, kept unchanged so each chip change computes the new
     * start from it rather than from a start the user has since edited; it stays null when the
     * arguments carry no start date.
     */
    private Date originalStartDate;

    private TextView frequencyText;
    private TextView startDateText;
    private TextView endDateText;
    private TextView hintText;
    private TextView endHintText;

    private RadioGroup sortGroup;
    private SortOption sortOption;
    private int billType;

    /**
     * Set by onClick just before the picker opens and read by onDateSet to decide whether the
     * picked day replaces the start or the end.
     */
    private boolean isStartDatePicker;

    /**
     * Packs the arguments onCreateView reads: the range length in days, the range frequency (a
     * FreqRangeEnum value), the start date, the bill tab type and the sort option code.
     */
    public static BillChooseDateFreqBottomDialog newInstance(int diffDays, int rangeFrequency, Date startDate,
                                                            int billType, int sortOption) {
        BillChooseDateFreqBottomDialog dialog = new BillChooseDateFreqBottomDialog();
        Bundle args = new Bundle();
        args.putInt("range_diff_days", diffDays);
        args.putInt("range_frequency", rangeFrequency);
        args.putSerializable("start_date", startDate);
        args.putInt("bill_type", billType);
        args.putInt("sort_option", sortOption);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Maps the bill type code to the label in the sheet title: 1 gives expenses, 2 income and 3
     * event; any other code gives an empty string, so the title format is filled with nothing.
     */
    private String getBillTypeLabel(int billType) {
        switch (billType) {
            case 1:
                return TimelyBillsApplication.getAppContext().getString(R.string.lbl_expenses);
            case 2:
                return TimelyBillsApplication.getAppContext().getString(R.string.lbl_income);
            case 3:
                return TimelyBillsApplication.getAppContext().getString(R.string.label_event);
            default:
                return "";
        }
    }

    /**
     * Asks CalendarDayUtil for the range matching the current diffDays, startDate and frequency
     * and adopts its start and end. A null model or any exception leaves both dates as they were,
     * and the exception is only logged.
     */
    private void updateDiffDays2() {
        try {
            CashflowDateModel cashflowDateModel = CalendarDayUtil.createCashflowDate(diffDays, startDate, frequency);
            if (cashflowDateModel != null) {
                startDate = cashflowDateModel.getStartDate();
                endDate = cashflowDateModel.getEndDate();
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "updateDiffDays()...unknown exception ", e);
        }
    }

    private void setupSortListener() {
        // Only records the choice in sortOption; it is applied when Done builds the result. An id
        // not listed leaves sortOption unchanged.
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.sort_due_latest_first:
                        sortOption = SortOption.DUE_DATE_DESC;
                        break;

                    case R.id.sort_due_oldest_first:
                        sortOption = SortOption.DUE_DATE_ASC;
                        break;

                    case R.id.sort_amount_high_to_low:
                        sortOption = SortOption.AMOUNT_DESC;
                        break;

                    case R.id.sort_amount_low_to_high:
                        sortOption = SortOption.AMOUNT_ASC;
                        break;

                    case R.id.sort_title:
                        sortOption = SortOption.TITLE;
                        break;
                }
            }
        });
    }

    /**
     * Refreshes the start and end labels and the frequency text, and recomputes diffDays for the
     * current frequency, so it must run after startDate and endDate are final.
     */
    private void updateDateLabels() {
        startDateText.setText(DateUtils.formatDayMonthYearPadded(startDate));
        if (endDate != null) {
            endDateText.setText(DateUtils.formatDayMonthYearPadded(endDate));
        }
        // Weekday name of the start date, used by the weekly, biweekly and custom texts.
        String startDayName = DateUtils.formatRelativeDayFull(startDate);

        switch (frequency) {
            case MONTH:
                // Measures up to the midnight that follows endDate, so the end day itself counts
                // toward the range; for 1 to 31 March it measures from 1 March to the start of 1
                // April.
                diffDays = DateUtils.daysBetween(startDate, DateUtils.midnightOf(DateUtils.tomorrow(endDate)));
                // The start's day of month is the only argument of the monthly format string.
                Integer dayOfMonth = DateUtils.dayOfMonth(startDate);
                Object[] arr = new Object[1];
                arr[0] = dayOfMonth;
                frequencyText.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.bill_freq_monthly_fm, arr));
                // Only the MONTH case sets the start hint; the other frequencies leave whatever
                // hint was last shown.
                hintText.setText(TimelyBillsApplication.getAppContext().getString(R.string.date_start_label_hint));
                break;
            case WEEK:
                diffDays = 7;
                frequencyText.setText(TimelyBillsApplication.getAppContext().getString(R.string.bill_freq_weekly_fm, startDayName));
                break;

            case BIWEEK:
                diffDays = 14;
                frequencyText.setText(TimelyBillsApplication.getAppContext().getString(R.string.bill_freq_biweekly_fm, startDayName));

                break;
            case CUSTOM:
                diffDays = DateUtils.daysBetween(startDate, DateUtils.midnightOf(DateUtils.tomorrow(endDate)));
                frequencyText.setText(TimelyBillsApplication.getAppContext().getString(R.string.bill_freq_custom_fm, diffDays, startDayName));
                break;
        }
    }

    /**
     * Selects the radio button that matches the incoming option. onViewCreated calls it before
     * setupSortListener, so this first selection does not pass through the listener. A null option
     * leaves every button unchecked.
     */
    private void checkSortOption(SortOption sortOption) {
        if (sortOption != null) {
            switch (sortOption) {
                case AMOUNT_ASC:
                    sortGroup.check(R.id.sort_amount_low_to_high);
                    break;
                case AMOUNT_DESC:
                    sortGroup.check(R.id.sort_amount_high_to_low);
                    break;
                case DUE_DATE_ASC:
                    sortGroup.check(R.id.sort_due_oldest_first);
                    break;
                case DUE_DATE_DESC:
                    sortGroup.check(R.id.sort_due_latest_first);
                    break;
                case TITLE:
                    sortGroup.check(R.id.sort_title);
                    break;
            }
        }
    }

    /**
     * Opens the picker on the given date, or on today when the date is null; because this is
     * passed as the listener, the picked day comes back through onDateSet.
     */
    private void showDatePickerDialog(Date date) {
        try {
            java.util.Calendar c = java.util.Calendar.getInstance();
            if (date != null) {
                c.setTime(date);
            }
            int iYear = c.get(java.util.Calendar.YEAR);
            int iMonth = c.get(java.util.Calendar.MONTH);

            int iDay = c.get(java.util.Calendar.DATE);

            int firstDay;
            // Only the weekly frequencies pass the user's preferred first weekday to the picker;
            // every other frequency passes -1.
            if (frequency == FreqRangeEnum.WEEK || frequency == FreqRangeEnum.BIWEEK) {
                firstDay = DateUtils.getFirstDayOfWeekPref();
            } else {
                firstDay = -1;
            }

            WeekdayPickerDialog datePickerDialog = new WeekdayPickerDialog(
                    getActivity(),
                    this,
                    firstDay,
                    iYear,
                    iMonth,
                    iDay);

            DateUtils.applyFirstDayToDialog(datePickerDialog).show();
        } catch (Exception e) {
            // Any failure is logged and no picker appears.
            LogUtil.error(LOG, "showStartDatePickerDialog()...unknown exception.", e);
        }
    }

    /**
     * Sets the frequency for the chosen chip; only CUSTOM shows the end-date label and its hint,
     * since the other frequencies derive the end from the start.
     */
    @Override
    public void onCheckedChanged(@NonNull ChipGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.monthChip:
                frequency = FreqRangeEnum.MONTH;
                endDateText.setVisibility(View.GONE);
                endHintText.setVisibility(View.GONE);
                break;
            case R.id.weekChip:
                frequency = FreqRangeEnum.WEEK;
                endDateText.setVisibility(View.GONE);
                endHintText.setVisibility(View.GONE);
                break;
            case R.id.biweekChip:
                frequency = FreqRangeEnum.BIWEEK;
                endDateText.setVisibility(View.GONE);
                endHintText.setVisibility(View.GONE);
                break;
            case R.id.customChip:
                frequency = FreqRangeEnum.CUSTOM;
                startDateText.setVisibility(View.VISIBLE);
                endDateText.setVisibility(View.VISIBLE);
                endHintText.setVisibility(View.VISIBLE);
                break;
        }
        // The start is recomputed from originalStartDate for the new frequency relative to now,
        // then updateDiffDays2 sets endDate, which updateDateLabels needs, so the two calls must
        // keep this order.
        startDate = CalendarDayUtil.getRangeStartDate(originalStartDate, frequency, DateUtils.now());
        updateDiffDays2();
        updateDateLabels();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon dismisses without reporting any range.
            case R.id.icon:
                this.dismiss();
                break;

            case R.id.btn_done:
                // Done refuses to finish without a start date, or without an end date in CUSTOM
                // mode, and shows a toast instead.
                if (startDate == null) {
                    Toast.makeText(activity, TimelyBillsApplication.getAppContext().getString(R.string.msg_select_start_day), Toast.LENGTH_SHORT).show();
                    return;
                } else if (frequency == FreqRangeEnum.CUSTOM && endDate == null) {
                    Toast.makeText(activity, TimelyBillsApplication.getAppContext().getString(R.string.msg_select_end_day), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The start is cut to midnight and, for CUSTOM, diffDays is counted again up
                    // to the midnight after endDate before the cache is cleared and the final
                    // range is built.
                    startDate = DateUtils.midnightOf(startDate);
                    if (frequency == FreqRangeEnum.CUSTOM) {
                        diffDays = DateUtils.daysBetween(startDate, DateUtils.midnightOf(DateUtils.tomorrow(endDate)));
                    }
                    CalendarDayUtil.clearCache();
                    CashflowDateModel cashflowDateModel = CalendarDayUtil.createCashflowDate(diffDays, startDate, frequency);
                    // The model also carries diffDays, the bill type and the numeric sort code;
                    // sortOption must be non-null here because getValue is called on it directly.
                    cashflowDateModel.setDiffDays(diffDays);
                    cashflowDateModel.setBillType(billType);
                    cashflowDateModel.setSortOption(sortOption.getValue());
                    // Done does not dismiss this sheet itself.
                    this.resultListener.onRangeSelected(cashflowDateModel);
                }

                break;
            case R.id.picker_start_date:
                // Remembers which date the picker result is for before the picker opens.
                isStartDatePicker = true;
                showDatePickerDialog(startDate);
                break;

            case R.id.picker_end_date:
                isStartDatePicker = false;
                showDatePickerDialog(endDate);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

    }

    /**
     * Inflates the layout and reads the arguments; any absent key keeps the field default: MONTH,
     * the current time, 0 days, bill type 0 and no sort option.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_add_items_dialog, container, false);

        activity = getActivity();

        if (getArguments() != null) {

            if (getArguments().containsKey("range_frequency")) {
                int rangeFreq = getArguments().getInt("range_frequency");
                frequency = FreqRangeEnum.getFreqRangeEnum(rangeFreq);
            }
            if (getArguments().containsKey("range_diff_days")) {
                diffDays = getArguments().getInt("range_diff_days");
            }
            if (getArguments().containsKey("start_date")) {
                startDate = (Date) getArguments()
                        .getSerializable("start_date");
                originalStartDate = startDate;
            }

            if (getArguments().containsKey("bill_type")) {
                billType = getArguments().getInt("bill_type");

            }
            if (getArguments().containsKey("sort_option")) {
                int sortCode = getArguments().getInt("sort_option");
                // The stored integer code is turned back into a SortOption.
                sortOption = SortOption.fromValue(sortCode);
            }

        }

        return view;

    }

    /**
     * A picked start is cut to midnight. A picked end earlier than the start is rejected with a
     * toast and nothing changes; otherwise the end is stored as the end of that day so the whole
     * last day falls inside the range.
     */
    @Override
    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {

        if (isStartDatePicker) {
            Date selectedDate = DateUtils.createDate(selectedYear, monthOfYear, dayOfMonth);
            startDate = DateUtils.midnightOf(selectedDate);

            startDateText.setText(DateUtils.formatDayMonthYearPadded(startDate));

        } else {

            Date selectedDate = DateUtils.createDate(selectedYear, monthOfYear, dayOfMonth);
            if (startDate != null && selectedDate.before(startDate)) {
                Toast.makeText(getActivity(), getString(R.string.msg_end_date_must_be_after_start), Toast.LENGTH_SHORT).show();
                return;
            }
            endDate = DateUtils.endOfDay(selectedDate);

            endDateText.setText(DateUtils.formatDayMonthYearPadded(endDate));
            if (frequency == FreqRangeEnum.CUSTOM) {
                // For CUSTOM the day count follows the new end right away.
                diffDays = DateUtils.daysBetween(startDate, DateUtils.midnightOf(DateUtils.tomorrow(endDate)));
            }
        }

        // After either pick, the range is rebuilt from the current diffDays and start, and endDate
        // is replaced by the model's end, so for non-custom frequencies the end is derived again
        // from the start before the labels refresh.
        CalendarDayUtil.clearCache();
        CashflowDateModel cashflowDateModel = CalendarDayUtil.createCashflowDate(diffDays, startDate, frequency);
        endDate = cashflowDateModel.getEndDate();
        updateDateLabels();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            frequencyText = (TextView) view.findViewById(R.id.text);
            hintText = (TextView) view.findViewById(R.id.hintStart);
            endHintText = (TextView) view.findViewById(R.id.hintEnd);

            startDateText = (TextView) view.findViewById(R.id.picker_start_date);
            endDateText = (TextView) view.findViewById(R.id.picker_end_date);

            sortGroup = (RadioGroup) view.findViewById(R.id.sortRadioGroup);

            Button doneButton = (Button) view.findViewById(R.id.btn_done);
            ChipGroup chipGroup = (ChipGroup) view.findViewById(R.id.chipGroup);

            // The chip listener is attached before any chip is checked below, so a setChecked that
            // changes the selection runs onCheckedChanged and recomputes the range.
            chipGroup.setOnCheckedChangeListener(this);

            Chip monthChip = view.findViewById(R.id.monthChip);
            Chip weekChip = view.findViewById(R.id.weekChip);
            Chip biweekChip = view.findViewById(R.id.biweekChip);
            Chip customChip = view.findViewById(R.id.customChip);

            ImageView imageView = (ImageView) view.findViewById(R.id.icon);

            TextView title = view.findViewById(R.id.title);
            // The bill type label fills the title format.
            Object[] arr = {getBillTypeLabel(billType)};
            title.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_title_group_by_date_range_fm, arr));

            switch (frequency) {
                case MONTH:
                    monthChip.setChecked(true);
                    break;
                case WEEK:
                    weekChip.setChecked(true);
                    break;
                case BIWEEK:
                    biweekChip.setChecked(true);

                    break;
                case CUSTOM:
                    customChip.setChecked(true);

                    break;
                // An unrecognised frequency falls back to the month chip.
                default:
                    monthChip.setChecked(true);

            }

            // The sort button is checked before its listener is attached, and the range is
            // computed before the labels are drawn.
            checkSortOption(sortOption);
            setupSortListener();
            updateDiffDays2();
            updateDateLabels();

            startDateText.setOnClickListener(this);
            endDateText.setOnClickListener(this);
            doneButton.setOnClickListener(this);

            imageView.setOnClickListener(this);

        } catch (Exception e) {

            // Any failure while wiring the views is logged and leaves the sheet only partly set
            // up.
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }

    }

}
