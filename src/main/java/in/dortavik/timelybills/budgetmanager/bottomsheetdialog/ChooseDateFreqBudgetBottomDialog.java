/*
 * Shows a bottom sheet where the user picks a budget period: month or week with a count of 1 or 2,
 * a one-time range with its own start and end, or a chip that hands back null. onCreate seeds
 * frequency, count, day of month and dates from the arguments written by newInstance.
 * onViewCreated checks the matching chip and asks BudgetDateHelper, via loadDates, for the
 * period's dates. Chip clicks reset startDate and go through selectFrequency. The date picker
 * writes the start or the end depending on pickingStartDate. Apply validates the dates, builds a
 * BudgetCategoryCallback and passes it to listener without closing the sheet.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.budget.BudgetDateHelper;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.BudgetSelectListener;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import app.ui.binding.ChipFilterBinding3;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseDateFreqBudgetBottomDialog extends BottomSheetDialogFragment
        implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private final static Logger logger = LoggerFactory.getLogger(ChooseDateFreqBudgetBottomDialog.class);

    private ChipFilterBinding3 binding;

    /**
     * Start of the period: now() from the constructor, then replaced by the start_date argument, a
     * chip click, loadDates or the date picker.
     */
    private Date         startDate;
    /**
     * End of the period: null until an argument, loadDates, the one-time chip or the picker sets
     * it; every label update skips it while it is null.
     */
    private Date         endDate;
    /**
     * Recurrence unit; stays MONTH unless the arguments carry another enum value under
     * recurring_category_id.
     */
    private RecurrenceType frequency = RecurrenceType.MONTH;
    /**
     * Number of units one period spans. onViewCreated only recognises 1 and 2 for MONTH and WEEK,
     * and the one-time chip stores -1.
     */
    private int              recurringCount;
    /**
     * Day of month passed to BudgetDateHelper for recurring models; -1 when the argument key is
     * missing.
     */
    private int              dayOfMonth;
    /**
     * Tells onDateSet which date the picker is editing: true for the start (subtitleText), false
     * for the end (titleText). It is set just before the picker opens.
     */
    private boolean          pickingStartDate;

    /**
     * Must be set before the user taps apply or the custom chip (chip_week), because both call it
     * without a null check.
     */
    public BudgetSelectListener listener;
    /**
     * The six frequency chips, filled by collectChips in onViewCreated so that checkOnlyChip can
     * clear every one of them.
     */
    private List<Chip> chips = new ArrayList<>();

    public ChooseDateFreqBudgetBottomDialog() {
        // Gives startDate a value so the start label has something to format even when no
        // start_date argument arrives.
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

        // Without arguments the field defaults stay in place: MONTH, count 0, dayOfMonth 0, start
        // now, no end. Count 0 makes onViewCreated check chipWeek.
        if (getArguments() != null) {
            // The frequency travels as the enum's integer value under recurring_category_id;
            // fromValue maps it back, with MONTH's value as the fallback.
            frequency  = RecurrenceType.fromValue(getArguments().getInt(
                    "recurring_category_id", RecurrenceType.MONTH.getValue()));
            recurringCount = getArguments().getInt("recurring_count", 1);
            dayOfMonth     = getArguments().getInt("day_of_month", -1);
            // containsKey keeps the constructor's now() when newInstance left start_date out
            // because it was null.
            if (getArguments().containsKey("start_date")) {
                startDate = (Date) getArguments().getSerializable("start_date");
            }
            if (getArguments().containsKey("end_date")) {
                endDate = (Date) getArguments().getSerializable("end_date");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Every helper reaches the views through this binding, so none of them may run before
        // onCreateView.
        binding = ChipFilterBinding3.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One try covers all of setup, so a failure is logged instead of crashing the sheet, but
        // every step after the failing one is skipped.
        try {
            // collectChips must run before any checkOnlyChip call; otherwise the clearing loop
            // sees an empty list and earlier selections stay checked.
            collectChips();

            setClickListeners();

            // Pre-select the correct chip based on current frequency/count
            if (frequency == RecurrenceType.MONTH && recurringCount == 1) {
                binding.chipMonth.setChecked(true);
                hideDateViews();
            } else if (frequency == RecurrenceType.MONTH && recurringCount == 2) {
                binding.chipAll.setChecked(true);
                hideDateViews();
            } else if (frequency == RecurrenceType.WEEK && recurringCount == 1) {
                binding.chipCustom.setChecked(true);
                hideDateViews();
            } else if (frequency == RecurrenceType.WEEK && recurringCount == 2) {
                binding.chipToday.setChecked(true);
                hideDateViews();
            } else if (frequency == RecurrenceType.ONCE) {
                binding.chipYear.setChecked(true);
                showOnceDateViews();
            } else {
                // Any other pair lands here and checks chipWeek, for example MONTH with count 3,
                // YEAR, or the count of 0 left when there are no arguments.
                binding.chipWeek.setChecked(true);
                hideDateViews();
            }

            // loadDates may replace both dates with the helper's values, so updateDateLabels must
            // come after it. For ONCE, showOnceDateViews above printed endDate before this
            // recalculation.
            loadDates();
            updateDateLabels();
        } catch (Exception e) {
            LogUtil.error(logger,"onViewCreated()...unknown exception ", e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // ------------------------------------------------------------------
    // Setup helpers
    // ------------------------------------------------------------------
    private void collectChips() {
        // All six chips go into the list, so checkOnlyChip leaves exactly one of them checked.
        chips.add(binding.chipMonth);
        chips.add(binding.chipAll);
        chips.add(binding.chipCustom);
        chips.add(binding.chipToday);
        chips.add(binding.chipYear);
        chips.add(binding.chipWeek);
    }

    private void setClickListeners() {
        // Every chip, both date labels, apply and close go to the single onClick below, which
        // dispatches on the view id.
        binding.chipMonth.setOnClickListener(this);
        binding.chipAll.setOnClickListener(this);
        binding.chipCustom.setOnClickListener(this);
        binding.chipToday.setOnClickListener(this);
        binding.chipYear.setOnClickListener(this);
        binding.chipWeek.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.applyButton.setOnClickListener(this);
        binding.closeIcon.setOnClickListener(this);
    }

    // ------------------------------------------------------------------
    // Factory
    // ------------------------------------------------------------------

    public static ChooseDateFreqBudgetBottomDialog newInstance(Integer dayOfMonth,
                                                               int recurringCount,
                                                               int recurringCategoryId,
                                                               Date startDate,
                                                               Date endDate) {
        ChooseDateFreqBudgetBottomDialog fragment = new ChooseDateFreqBudgetBottomDialog();
        // Values travel in a Bundle so the framework can recreate the fragment with them; onCreate
        // reads back the same keys. dayOfMonth is unboxed when it is passed to putInt.
        Bundle bundle = new Bundle();
        bundle.putInt("day_of_month", dayOfMonth);
        bundle.putInt("recurring_count", recurringCount);
        bundle.putInt("recurring_category_id", recurringCategoryId);
        // Null dates are left out, so onCreate's containsKey checks keep its defaults.
        if (startDate != null) {
            bundle.putSerializable("start_date", startDate);
        }
        if (endDate != null) {
            bundle.putSerializable("end_date", endDate);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    // ------------------------------------------------------------------
    // Shared frequency-selection handler
    // ------------------------------------------------------------------

    private void selectFrequency(RecurrenceType freq, int count, Chip chip) {
        // The chip and fields change first; then the date rows are shown or hidden for the new
        // frequency; then the labels are redrawn from the startDate the caller set just before.
        // endDate is not recalculated here, so titleText keeps the last end date unless the caller
        // set a new one.
        checkOnlyChip(chip);
        frequency     = freq;
        recurringCount = count;
        if (frequency == RecurrenceType.ONCE) {
            showOnceDateViews();
        } else {
            hideDateViews();
        }
        updateDateLabels();
    }

    // ------------------------------------------------------------------
    // View actions
    // ------------------------------------------------------------------

    private BudgetCategoryCallback buildRecurrence(Date start, Date end, RecurrenceType recurrenceType, int recurringCount, Integer dayOfMonth){
        // One-time budgets keep both dates from the user. Recurring ones derive the period from
        // start, unit, count and dayOfMonth, and the end argument is ignored.
        if(recurrenceType == RecurrenceType.ONCE){
            return BudgetDateHelper.buildOnceFrequencyModel(start, end, recurrenceType);
        }else{
            return BudgetDateHelper.buildFrequencyModel(start, recurrenceType, recurringCount, dayOfMonth);
        }
    }

    /**
     * Replaces both dates with the helper's period. A null model leaves them as they were, and an
     * exception is logged with the dates unchanged.
     */
    private void loadDates() {
        try {
            BudgetCategoryCallback model =
                    buildRecurrence(startDate, endDate, frequency, recurringCount, dayOfMonth);
            if (model != null) {
                startDate = model.getStartDate();
                endDate   = model.getEndDate();
            }
        } catch (Exception e) {
            LogUtil.error(logger,"processStartAndEndDate()...unknown exception ", e);
        }
    }

    private void checkOnlyChip(Chip chipCustom) {
        // Clears all six chips before checking the chosen one, so only one chip shows as selected.
        for (Chip chip : chips) {
            chip.setChecked(false);
        }
        chipCustom.setChecked(true);
    }

    private void hideDateViews(){
        // Hides the end-date label and footerTwo. The start label (subtitleText) stays visible for
        // every frequency.
        binding.titleText.setVisibility(View.GONE);
        binding.footerTwo.setVisibility(View.GONE);
    }

    private void showOnceDateViews() {
        binding.titleText.setVisibility(View.VISIBLE);
        binding.footerTwo.setVisibility(View.VISIBLE);
        // The end label only gets new text when an end date exists; otherwise it keeps whatever it
        // showed before.
        if (endDate != null) {
            binding.titleText.setText(
                    DateUtils.formatDayMonthYearPadded(endDate));
        }
    }

    private void updateDateLabels() {
        binding.subtitleText.setText(
                DateUtils.formatDayMonthYearPadded(startDate));
        if (endDate != null) {
            binding.titleText.setText(
                    DateUtils.formatDayMonthYearPadded(endDate));
        }
    }

    private void showDatePickerDialog(Date date) {
        try {
            // Without a date the picker opens on the current date. Calendar.MONTH is zero-based,
            // which is the form DatePickerDialog expects.
            Calendar cal = Calendar.getInstance();
            if (date != null) {
                cal.setTime(date);
            }
            int year  = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day   = cal.get(Calendar.DAY_OF_MONTH);

            // The first weekday is passed only for weekly budgets
            int firstWeekDay = (frequency == RecurrenceType.WEEK)
                    ? DateUtils.getFirstDayOfWeekPref() : -1;

            // The dialog reports the chosen date back to this fragment through onDateSet.
            DatePickerDialog dialog =
                    DateUtils.applyFirstDayToDialog(
                            new WeekdayPickerDialog(getActivity(), this, firstWeekDay, year, month, day));
            dialog.show();
        } catch (Exception e) {
            LogUtil.error(logger, "showStartDatePickerDialog()...unknown exception.", e);
        }
    }

    @Override
    public void onClick(View v) {
        // Each recurring chip first resets startDate to the start of the current month or week.
        // selectFrequency then records the unit and count.
        switch (v.getId()) {
            case R.id.chip_month:
                this.startDate = DateUtils.startOfMonth(DateUtils.now());
                selectFrequency(RecurrenceType.MONTH, 1, binding.chipMonth);
                break;
            case R.id.chip_custom:
                this.startDate = DateUtils.startOfWeek(DateUtils.now());
                // chip_custom checks chipCustom. This pairing (week, count 1) is the one onViewCreated
                // uses for chipCustom.
                selectFrequency(RecurrenceType.WEEK, 1, binding.chipCustom);
                break;
            case R.id.chip_week:
                // Hands null to the listener instead of a model and leaves the sheet open.
                listener.onBudgetSelected(null);
                break;
            case R.id.apply_button:
                // Normalise both dates to midnight
                this.startDate = DateUtils.midnightOf(startDate);
                this.endDate   = DateUtils.midnightOf(endDate);
                // Each failed check shows a toast and returns, leaving the sheet open with the
                // dates already normalised.
                if(startDate == null){
                    Toast.makeText(getActivity(), TimelyBillsApplication.f().getString(R.string.invalid_start_date), Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // One-time budget: the end date must lie after the start date
                    if (frequency == RecurrenceType.ONCE) {
                        // Equal dates are rejected, and so is an end that falls before the start.
                        // Example: a start and an end that both normalise to the 5th fail here,
                        // while an end on the 6th passes.
                        if (startDate != null && endDate != null && startDate.equals(endDate)) {
                            Toast.makeText(getActivity(), TimelyBillsApplication.f().getString(R.string.invalid_end_date), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (startDate != null && endDate != null &&
                                startDate.after(endDate)) {
                            Toast.makeText(getActivity(), TimelyBillsApplication.f().getString(R.string.invalid_end_date), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // For recurring frequencies the model ignores endDate and derives the period from
                // the start; only ONCE hands the picked end to the helper.
                BudgetCategoryCallback model =
                        buildRecurrence(startDate, endDate, frequency, recurringCount, dayOfMonth);
                listener.onBudgetSelected(model);
                break;
            case R.id.icon_view_5:
                dismiss();
                break;
            case R.id.chip_today:
                this.startDate = DateUtils.startOfWeek(DateUtils.now());
                // chip_today means week with count 2 and checks chipToday, matching onViewCreated.
                selectFrequency(RecurrenceType.WEEK, 2, binding.chipToday);
                break;
            case R.id.subtitleText:
                // The flag is set before the picker opens so that onDateSet writes the result back
                // to the right field.
                pickingStartDate = true;
                showDatePickerDialog(startDate);
                break;
            case R.id.titleText:
                pickingStartDate = false;
                showDatePickerDialog(endDate);
                break;
            case R.id.chip_all:
                this.startDate = DateUtils.startOfMonth(DateUtils.now());
                // chip_all means month with count 2 and checks chipAll, matching onViewCreated.
                selectFrequency(RecurrenceType.MONTH, 2, binding.chipAll);
                break;
            case R.id.chip_year:
                // The one-time chip defaults to the current month, from its start to the end of
                // its last day. Its count of -1 is stored but buildRecurrence does not use it for
                // ONCE.
                this.startDate = DateUtils.startOfMonth(DateUtils.now());
                this.endDate = DateUtils.endOfMonthEndOfDay(DateUtils.now());
                selectFrequency(RecurrenceType.ONCE, -1, binding.chipYear);
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------
    // DatePickerDialog callback
    // ------------------------------------------------------------------

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (pickingStartDate) {
            // User changed start date via subtitleText
            startDate = DateUtils.midnightOf(DateUtils.createDate(year, month, day));
            binding.subtitleText.setText(DateUtils.formatDayMonthYearPadded(startDate));
        } else {
            // User changed end date via titleText
            Date selectedDate = DateUtils.createDate(year, month, day);
            // An end earlier than the start only shows a toast; both dates and both labels stay
            // unchanged.
            if (startDate != null && selectedDate.before(startDate)) {
                Toast.makeText(getActivity(), getString(R.string.invalid_end_date), Toast.LENGTH_SHORT).show();
                return;
            }
            // The end is stored as the end of the chosen day, while a picked start is stored at
            // midnight.
            endDate = DateUtils.endOfDay(selectedDate);
            binding.titleText.setText(DateUtils.formatDayMonthYearPadded(endDate));
        }
        // Recalculate end date from current start date
        BudgetCategoryCallback model = buildRecurrence(startDate, endDate, frequency, recurringCount, dayOfMonth);
        // For recurring frequencies this replaces a just-picked end with the one derived from the
        // start; only ONCE passes the picked end on to the helper.
        endDate = model.getEndDate();
        updateDateLabels();
    }
}
