/*
 * Shows a bottom sheet for a repeating budget. The user chooses a unit (day, week, month or year),
 * a start date and a repeat count, and apply sends a model built by BudgetDateHelper to listener.
 * onCreate reads the unit, count, day of month and start from the arguments, mapping ONCE to
 * MONTH. onViewCreated wires the click handlers and updateViews checks the chip and fills the
 * labels. Unit buttons go through selectFrequency, which resets the count to 1; the stepper
 * buttons go through adjustCount. submitRecurrence re-reads the count from labelFirst before it
 * builds the model.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.budget.BudgetDateHelper;
import app.budget.model.BudgetActionListener;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import app.ui.binding.FilterPanelBinding;
import app.util.AmountFormatter;
import app.util.DateUtils;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import calendar.WeekdayPickerDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.Calendar;
import java.util.Date;

public class CustomRepeatBudgetBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final Logger logger = LoggerFactory.getLogger(CustomRepeatBudgetBottomDialog.class);

    private FilterPanelBinding binding;

    /**
     * Start of the period: now() by default, then the start_date argument, a unit button or the
     * picker.
     */
    private Date    startDate;
    /**
     * Set only by the day button and by the picker. It is never sent with the result, which
     * submitRecurrence always builds from the start alone.
     */
    private Date    endDate;
    private RecurrenceType frequency = RecurrenceType.MONTH;
    /**
     * Repeat count. labelFirst shows it as text and is parsed back before each use; adjustCount
     * keeps it at 1 or more.
     */
    private int     count;
    /**
     * An Integer so it can be passed on as-is. onCreate still stores -1 when the argument is
     * absent, which newInstance allows for null or non-positive days.
     */
    private Integer dayOfMonth;
    /**
     * Must be set before apply is pressed, because submitRecurrence calls it without a null check.
     */
    public BudgetActionListener listener;

    /**
     * True when the picker is editing the start and false for the end; onDateSet reads it to
     * decide which field to write.
     */
    private boolean pickingStartDate;

    public CustomRepeatBudgetBottomDialog () {
        // Gives startDate a value for the labels when no start_date argument arrives.
        this.startDate = DateUtils.now();
    }

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it has to run here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog);
        if(getArguments() != null) {
            frequency = RecurrenceType.fromValue(getArguments().getInt("recurring_category_id",
                    RecurrenceType.MONTH.getValue()));
            // This sheet offers only repeating units, so a one-time frequency from the caller is
            // shown as MONTH.
            if(frequency == RecurrenceType.ONCE){
                frequency = RecurrenceType.MONTH;
            }
            // Count falls back to 1 when the key is missing; without any arguments at all it stays
            // 0.
            count = getArguments().getInt("recurring_count", 1);
            dayOfMonth = getArguments().getInt("day_of_month", -1);
            // end_date is not read here; this sheet takes only a start date.
            if(getArguments().containsKey("start_date")) {
                startDate = (Date) getArguments().getSerializable("start_date");
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FilterPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs in one try, so a failure is logged and the steps after it are skipped.
        try {
            setFrequencyListeners();
            setOtherListeners();
            updateViews();
        } catch (Exception e) {
            LogUtil.error(logger,"onViewCreated()...unknown exception ", e);
        }
    }

    private void setFrequencyListeners() {
        binding.chipFirst.setOnClickListener(this);
        binding.chipThird.setOnClickListener(this);
        binding.chipSecond.setOnClickListener(this);
        binding.chipFourth.setOnClickListener(this);
    }

    private void setOtherListeners() {
        binding.labelThird.setOnClickListener(this);
        binding.labelSecond.setOnClickListener(this);
        binding.titleView.setOnClickListener(this);
        binding.subtitleView.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
    }

    // ------------------------------------------------------------------
    // Factory
    // ------------------------------------------------------------------

    public static CustomRepeatBudgetBottomDialog newInstance(Date startDate, int recurringCategoryId, int recurringCount, Integer dayOfMonth){
        CustomRepeatBudgetBottomDialog fragment = new CustomRepeatBudgetBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("recurring_count", recurringCount);
        bundle.putInt("recurring_category_id", recurringCategoryId);
        // Unlike the day of month, the start date is put even when it is null. onCreate then finds
        // the key and stores null, and submitRecurrence answers with the invalid start date toast.
        bundle.putSerializable("start_date", startDate);
        // Only positive days are stored; otherwise onCreate falls back to -1.
        if(dayOfMonth != null && dayOfMonth > 0){
            bundle.putInt("day_of_month", dayOfMonth);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    // ------------------------------------------------------------------
    // Chip / view helpers
    // ------------------------------------------------------------------
    private void updateViews(){
        // Checks the chip that matches the unit; any other frequency leaves every chip as it was.
        // Every case hides the end fields.
        switch (this.frequency){
            case DAY:
                checkOnlyChip(binding.chipFirst);
                hideEndFields();
                break;
            case WEEK:
                checkOnlyChip(binding.chipThird);
                hideEndFields();
                break;
            case MONTH:
                checkOnlyChip(binding.chipSecond);
                hideEndFields();
                break;
            case YEAR:
                checkOnlyChip(binding.chipFourth);
                hideEndFields();
                break;
            default:
                break;
        }
        // valueFourth shows the unit's label, and valueSecond and labelThird both show the start
        // date.
        binding.valueFourth.setText(this.frequency.getLabel());
        binding.valueSecond.setText(DateUtils.formatDayMonthYearPadded(startDate));
        binding.labelThird.setText(DateUtils.formatDayMonthYearPadded(startDate));
        // The end label is computed by the helper from start, unit, count and day of month rather
        // than taken from endDate; a null model leaves the label untouched.
        BudgetCategoryCallback model = BudgetDateHelper.buildFrequencyModel(startDate, frequency, count, dayOfMonth);
        if(model != null) {
            binding.labelSecond.setText(DateUtils.formatDayMonthYearPadded(model.getEndDate()));
        }
        // labelFirst holds the count as text; adjustCount and submitRecurrence parse it back.
        binding.labelFirst.setText(String.valueOf(count));
    }

    private void checkOnlyChip(Chip selected) {
        // Clears all four chips before checking the chosen one, so only one appears selected.
        binding.chipFirst.setChecked(false);
        binding.chipThird.setChecked(false);
        binding.chipSecond.setChecked(false);
        binding.chipFourth.setChecked(false);
        selected.setChecked(true);
    }

    private void hideEndFields() {
        // Hides labelSecond, where the computed end is shown, and valueFifth.
        binding.labelSecond.setVisibility(View.GONE);
        binding.valueFifth.setVisibility(View.GONE);
    }

    // ------------------------------------------------------------------
    // Interactions
    // ------------------------------------------------------------------
    private void submitRecurrence(){
        try {
            // A missing start stops with a toast. Otherwise the start is moved through midnightOf
            // before the model is built.
            if(startDate == null){
                Toast.makeText(getActivity(), TimelyBillsApplication.f().getString(R.string.invalid_start_date), Toast.LENGTH_SHORT).show();
                return;
            }else {
                startDate = DateUtils.midnightOf(startDate);
            }
            // The count is read from the label rather than the field, so the number on screen is
            // the one that gets sent.
            count = AmountFormatter.parseInteger(binding.labelFirst.getText().toString());
            BudgetCategoryCallback model = BudgetDateHelper.buildFrequencyModel(startDate,frequency, count, dayOfMonth);
            // Nothing here dismisses the sheet. Any exception on this path is logged and nothing
            // reaches the listener.
            listener.onBudgetAction(model);
        }catch (Exception e){
            LogUtil.error(logger, "handleDoneClick()...unknown exception.", e);
        }
    }

    private void adjustCount(int delta) {
        // Re-parses the label, applies the delta and clamps the result at 1. Example: minus on 1
        // stays 1 and plus on 1 gives 2; the field and the label end up equal.
        count = AmountFormatter.parseInteger(binding.labelFirst.getText().toString());
        count = Math.max(1, count + delta);
        binding.labelFirst.setText(String.valueOf(count));
    }

    // ------------------------------------------------------------------
    // Date picker
    // ------------------------------------------------------------------

    private void showDatePickerDialog(Date date) {
        try {
            // Without a date the picker opens on the current date; Calendar.MONTH is zero-based,
            // as DatePickerDialog expects.
            Calendar cal = Calendar.getInstance();
            if (date != null) {
                cal.setTime(date);
            }
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // The first weekday is passed only for weekly budgets
            int firstWeekDay = (frequency == RecurrenceType.WEEK)
                    ? DateUtils.getFirstDayOfWeekPref() : -1;
            // The chosen date comes back to this fragment through onDateSet.
            DatePickerDialog dialog = DateUtils.applyFirstDayToDialog(new WeekdayPickerDialog(getActivity(), this, firstWeekDay, year, month, day));
            dialog.show();
        }catch (Exception e){
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e);
        }
    }

    // ------------------------------------------------------------------
    // Frequency selection (shared by chip handlers)
    // ------------------------------------------------------------------
    private void selectFrequency(RecurrenceType newFrequency, Chip chip) {
        // Switching units resets the count to 1 and redraws the labels from the startDate the
        // caller just set. Unlike updateViews, it does not recompute the end label.
        this.frequency = newFrequency;
        checkOnlyChip(chip);
        count = 1;
        hideEndFields();
        binding.valueFourth.setText(this.frequency.getLabel());
        binding.valueSecond.setText(DateUtils.formatDayMonthYearPadded(startDate));
        binding.labelThird.setText(DateUtils.formatDayMonthYearPadded(startDate));
        binding.labelFirst.setText(String.valueOf(count));
    }

    // ------------------------------------------------------------------
    // OnClickListener
    // ------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Each unit button first moves startDate to the start of the current month, week or year,
        // or to midnightOf(now) for days. selectFrequency then updates the chip and labels.
        switch (v.getId()) {
            case R.id.btnRepeatMonth:
                this.startDate = DateUtils.startOfMonth(DateUtils.now());
                selectFrequency(RecurrenceType.MONTH, binding.chipSecond);
                break;
            case R.id.btnRepeatWeek:
                this.startDate = DateUtils.startOfWeek(DateUtils.now());
                selectFrequency(RecurrenceType.WEEK, binding.chipThird);
                break;
            case R.id.btnRepeatYear:
                this.startDate = DateUtils.startOfYear(DateUtils.now());
                selectFrequency(RecurrenceType.YEAR, binding.chipFourth);
                break;
            case R.id.btnDay:
                this.startDate = DateUtils.midnightOf(DateUtils.now());
                // Only the day button also sets endDate, to the end of today.
                this.endDate = DateUtils.endOfDay(DateUtils.now());
                selectFrequency(RecurrenceType.DAY, binding.chipFirst);
                break;
            case R.id.icon_view_5:
                dismiss();
                break;
            case R.id.prevBtn:
                // prevBtn lowers the count by one and subtitle_view raises it, both through
                // adjustCount's floor of 1.
                adjustCount(-1);
                break;
            case R.id.subtitle_view:
                adjustCount(1);
                break;
            case R.id.action_button_2:
                submitRecurrence();
                break;
            case R.id.subtitleText:
                pickingStartDate = true;
                showDatePickerDialog(startDate);
                break;
            case R.id.titleText:
                pickingStartDate = false;
                showDatePickerDialog(endDate);
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------
    // DatePickerDialog callback
    // ------------------------------------------------------------------

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        try {
            // A new start updates both labels that show the start. A new end is first checked
            // against the start.
            if (pickingStartDate) {
                // User changed start date
                startDate = DateUtils.midnightOf(DateUtils.createDate(year, month, dayOfMonth));
                binding.labelThird.setText(DateUtils.formatDayMonthYearPadded(startDate));
                binding.valueSecond.setText(DateUtils.formatDayMonthYearPadded(startDate));
            } else {
                // User changed end date
                Date selectedDate = DateUtils.createDate(year, month, dayOfMonth);
                // An end before the start shows a toast and returns, skipping the recalculation
                // and the count refresh below.
                if (startDate != null && selectedDate.before(startDate)) {
                    Toast.makeText(getActivity(), getString(R.string.invalid_end_date), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The end is stored as the end of the chosen day; labelSecond shows it.
                endDate = DateUtils.endOfDay(selectedDate);
                binding.labelSecond.setText(DateUtils.formatDayMonthYearPadded(endDate));
            }
            // Recalculate end date from updated start date
            if (pickingStartDate) {
                // Only a new start recomputes endDate from the helper, and a hand-picked end is
                // kept. The recomputed end is not written to any label.
                BudgetCategoryCallback model = BudgetDateHelper.buildFrequencyModel(startDate, frequency, count, this.dayOfMonth);
                endDate = model.getEndDate();
            }
            binding.labelFirst.setText(String.valueOf(count));
        } catch (Exception e) {
            LogUtil.error(logger, "onDateSet()...unknown exception.", e);
        }
    }
}
