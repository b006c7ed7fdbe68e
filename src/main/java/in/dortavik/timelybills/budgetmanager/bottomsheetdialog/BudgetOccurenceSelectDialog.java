/*
 * Bottom-sheet picker for when a budget starts and whether it repeats; the choice is handed to a
 * BudgetOccurenceListener. Arguments read in onViewCreated set the start month, the recurrence row
 * and the repeat count. The frequency spinner drives applyRepeatType, which switches the layout
 * between one-time and recurring. The date text opens a DatePickerDialog whose onDateSet replaces
 * selectedDate, and the plus and minus images step the count. The apply button reads these shared
 * fields and calls callback.onDateChanged, so the host must assign callback before apply is
 * tapped; onDetach clears it.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import exception.ApiException;

import app.budget.listener.BudgetOccurenceListener;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dortavik.timelybills.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.util.DateUtils;

import app.budget.model.RecurrenceType;

import java.util.Calendar;
import java.util.Date;

public class BudgetOccurenceSelectDialog extends BottomSheetDialogFragment
        implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    private static final Logger logger = LoggerFactory.getLogger(BudgetOccurenceSelectDialog.class);

    private Spinner frequencySpinner;
    /**
     * Public so the host can assign it directly. The apply handler calls it without checking, so
     * it must be set before the user taps apply.
     */
    public BudgetOccurenceListener callback;
    /**
     * Start date sent to the callback. It is the first day of the month from the arguments, the
     * current time when there are no arguments, or the start of the day picked in the date dialog.
     */
    private Date selectedDate = null;

    private int mode = COUNT_MODE;
    /**
     * Repeat count shown in countText. The minus button never takes it below 1, but apply reads
     * the text rather than this field.
     */
    private int count = 1;
    private ArrayAdapter adapter = null;
    /**
     * Recurrence id last set through applyRepeatType. It stays null until a spinner selection
     * callback runs, and apply overwrites it with MONTH when row 0 is selected.
     */
    private Integer repeatType = null;

    /**
     * Written only by apply when row 0 is selected; otherwise it keeps its last value, which
     * starts at 0.
     */
    private int repeatCount = 0;

    /**
     * Month and year from the arguments, -1 when absent. Both must be non-negative for
     * selectedDate to be set from them.
     */
    private int month = -1;
    private int year = -1;

    private int recurringCategoryId = -1;
    private int recurringCount = -1;
    public static Integer COUNT_MODE = 0;
    public static Integer DATE_MODE = 1;

    private RelativeLayout repeatLayout;
    private TextView typeText;
    private TextView countText;
    private TextView dateText;
    private TextView applyButton;
    private TextView hintText;

    /**
     * Null or blank text gives 0, and spaces are trimmed, so " 3 " gives 3. Anything
     * Integer.parseInt rejects, such as "3a" or a number beyond int range, is rethrown as an
     * ApiException carrying the repeat-count error message.
     */
    private int parseCount(String sAmount) {
        int amt = 0;
        try {
            if (sAmount != null && sAmount.trim().length() > 0) {
                amt = Integer.parseInt(sAmount.trim());
            }
        } catch (Throwable throwable) {
            throw new ApiException(R.string.error_repeat_couunt, "Exception in parsing the Amount", throwable);
        }
        return amt;
    }

    /**
     * Stores the id even when typeText is null, but updates the views only when typeText exists.
     * The ONCE id hides the repeat row and shows the one-time label with the first hint. Any other
     * id, null included, shows the repeat row with the recurring label and the second hint.
     */
    private void applyRepeatType(TextView typeText, Integer repeatType) {

        this.repeatType = repeatType;
        if (typeText != null && repeatType != null && repeatType.intValue() == RecurrenceType.ONCE.getValue()) {

            repeatLayout.setVisibility(View.GONE);
            hintText.setText(R.string.input_hint_date_1);
            typeText.setText(this.getString(R.string.tab_one_time));

        } else if (typeText != null) {
            typeText.setText(this.getString(R.string.tab_recurring));
            hintText.setText(R.string.input_hint_date_2);
            repeatLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens on d, or on today when d is null. Calendar months are zero-based, as DatePickerDialog
     * expects, and the result arrives in onDateSet because this fragment is the listener. Any
     * failure is logged, not thrown.
     */
    private void showDatePickerDialog(Date d) {

        try {

            Calendar cal = Calendar.getInstance();
            if (d != null) {
                cal.setTime(d);
            }
            int year, month, day;

            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DateUtils.applyFirstDayToDialog(datePickerDialog).show();

            this.hideSoftInputKeypad(getActivity());

        } catch (Exception e) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e);
        }
    }

    /**
     * Hides the keyboard of whichever view has focus. With no activity, no input manager or no
     * focused view it does nothing, and any error is only logged.
     */
    public void hideSoftInputKeypad(Activity activity) {
        try {
            if (activity != null) {
                InputMethodManager inputManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    if (activity.getCurrentFocus() != null)
                        inputManager.hideSoftInputFromWindow(
                                activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Throwable ex) {
            LogUtil.error(logger, "hideSoftInputKeypad()...unknown exception:", ex);
        }
    }

    /**
     * Minus stops at 1, so pressing it at 1 leaves the count unchanged. Plus has no upper limit,
     * and the text is refreshed after every change.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.minus_image) {
            if (count > 1) {
                count--;
                countText.setText(count + "");
            }

        } else if (id == R.id.plus_image) {
            count++;
            countText.setText(count + "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_budget_occurrence_selection_layout, container, false);
        frequencySpinner = v.findViewById(R.id.frequencySpinner);
        typeText = v.findViewById(R.id.type_text);
        countText = v.findViewById(R.id.repeat_text);
        dateText = v.findViewById(R.id.date_text);
        applyButton = v.findViewById(R.id.apply_button);
        repeatLayout = v.findViewById(R.id.repeat_layout);
        hintText = v.findViewById(R.id.hint_text);

        ImageView plus = v.findViewById(R.id.plus_image);
        ImageView minus = v.findViewById(R.id.minus_image);

        plus.setOnClickListener(this);
        minus.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's zero-based month goes straight to DateUtils.createDate, and startOfDay
        // moves the result to the beginning of that day before it is shown.
        selectedDate = DateUtils.startOfDay(DateUtils.createDate(year, month, dayOfMonth));
        if (selectedDate != null && dateText != null) dateText.setText(DateUtils.formatMonthYearFull(selectedDate));
    }

    @Override
    public void onDetach() {
        // Dropping the listener here keeps the dialog from holding on to the host after it
        // detaches.
        super.onDetach();
        callback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.getArguments() != null) {
            recurringCategoryId = this.getArguments().getInt("recurringCategoryId", -1);
            recurringCount = this.getArguments().getInt("recurringCount", -1);

            month = this.getArguments().getInt("month", -1);
            year = this.getArguments().getInt("year", -1);

            // The date is set only when both month and year were supplied. If there are arguments
            // but no month or year, selectedDate stays null.
            if (month > -1 && year > -1) selectedDate = DateUtils.createDate(year, month, 1);

        } else {
            selectedDate = DateUtils.now();
        }

        dateText.setText(DateUtils.formatMonthYearFull(selectedDate));

        // The spinner lists every RecurrenceType value, so row positions follow the order of
        // values().
        adapter = new ArrayAdapter<>(
                this.getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                RecurrenceType.values());
        if (frequencySpinner != null) {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            frequencySpinner.setAdapter(adapter);

            // The later setSelection to row 0 or row 1 replaces this MONTH selection.
            frequencySpinner.setSelection(adapter.getPosition(RecurrenceType.MONTH));

            frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int item, long id) {

                    applyRepeatType(typeText, RecurrenceType.findIdByName(frequencySpinner.getSelectedItem().toString()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {}
            });
        }

        // Row 1 is chosen only when the host passed the ONCE id. Any other or missing id selects
        // row 0, which apply treats as a monthly repeat.
        if (recurringCategoryId > -1 && recurringCategoryId == RecurrenceType.ONCE.getValue())
            frequencySpinner.setSelection(1);
        else frequencySpinner.setSelection(0);

        // A supplied count, 0 included, replaces the default of 1 in both the field and the text.
        if (recurringCount > -1) {
            count = recurringCount;
            countText.setText(recurringCount + "");
        }

        if (dateText != null) {
            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mode = DATE_MODE;
                    showDatePickerDialog(selectedDate);
                }
            });
        }

        if (applyButton != null) {
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Row 0 forces the MONTH id and parses the count text, so blank text sends 0
                    // and bad text throws from parseCount. Other rows send the repeatType set by
                    // the spinner and leave repeatCount unchanged.
                    if (frequencySpinner.getSelectedItemPosition() == 0) {
                        repeatType = RecurrenceType.MONTH.getValue();
                        repeatCount = parseCount(countText.getText().toString());
                    }

                    callback.onDateChanged(selectedDate, repeatCount, repeatType);
                }
            });
        }
    }
}
