/*
 * Shows a form for entering a single budget amount for one month, prefilled either from a
 * transaction whose id arrives in the arguments or from the budget already stored for the chosen
 * month. onCreate reads the arguments and loads that transaction, and onCreateView then fills the
 * fields from it, so the two must run in that order. The fields selectedDate, transaction and
 * familyShare are shared by the text watcher, the date picker callback and the save path, and each
 * of these can replace them. On save, a visibility check either shows a bottom dialog or builds a
 * TransactionModel and passes it to ReviewBudgetActivity.
 */
package in.dortavik.timelybills.budgetmanager;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.Tracer;
import app.util.UserSession;

import app.alerts.TransactionQueryService;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import exception.ApiException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.FamilyShareBottomDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Calendar;
import java.util.Date;

import dialog.AlertDialogListener;

/**
 * The fragment registers itself as the listener for button clicks, the date picker, amount text
 * changes and the bottom dialog's buttons, so all of those callbacks land in the methods below.
 */
public class AddMonthlyBudgetFragment extends AbstractFragmentV4 implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TextWatcher, AlertDialogListener {

    private static final Logger logger = LoggerFactory.getLogger(AddMonthlyBudgetFragment.class);
    private TextView dateText;
    private RelativeLayout dateLayout;
    private EditText amountEdit;
    private TextView labelText;
    private Button cancelButton;
    private Button saveButton;
    private TextView occurrenceText;
    private RelativeLayout occurrenceLayout;
    /**
     * Starts as now, or as the start of the argument month; the picker replaces it, and
     * reviewBudget5 moves it to noon on the first day of its month.
     */
    private Date selectedDate;
    private TextView editTypeText;
    private TextView familyShareText;
    private RelativeLayout familyShareLayout;
    private ImageView familyShareIcon;
    private SwitchCompat recurringSwitch;
    private SwitchCompat carryForwardSwitch;
    /**
     * Holds the last parsed amount; it is null until afterTextChanged or reviewBudget5 parses the
     * amount field, and a blank field gives 0.
     */
    private Double amount = null;
    /**
     * onCreateView sets this to 1 and the category to MONTH; no other code in this class changes
     * them.
     */
    private int recurringCount = 0;
    private Integer recurringCategoryId = null;
    /**
     * Comes from the "edit_type" argument; EDIT_TYPE_THIS_OCCURRENCE hides the recurrence controls
     * and stops the occurrence summary.
     */
    private Integer editType = null;
    private RelativeLayout recurringLayout;
    /**
     * Null means unset: the argument was absent and the user is not in a group, or no transaction
     * supplied a value.
     */
    private Boolean familyShare = null;
    private FamilyShareBottomDialog bottomDialog = null;
    /**
     * Assigned only when an existing transaction is loaded for editing; otherwise it stays null
     * and is still written into the model on save.
     */
    private String createdUserId = null;
    private Date argDate = null;
    private String itemId = null;
    /**
     * Either the transaction loaded by id, a BudgetHelper copy of the month's stored budget, or
     * null for a new budget.
     */
    private TransactionModel transaction = null;

    /**
     * The dialog gets a single OK label, and this fragment is its listener, so either button ends
     * in a dismiss; any exception is only logged, so the user then sees no message.
     */
    private void showBudgetExistsDialog(String message, int type) {
        try {
            LogUtil.info(logger, "alertPersonalBudgetExists()...start");

            bottomDialog = FamilyShareBottomDialog.newInstance(type, R.layout.fragment_add_monthly_budget_bottom_dialog, message,
                    null,
                    TimelyBillsApplication.getAppContext().getString(R.string.title_ok),
                    null);

            bottomDialog.listener = this;
            bottomDialog.show(getChildFragmentManager(), bottomDialog.getTag());
        } catch (Exception e) {
            LogUtil.error(logger, "alertPersonalBudgetExists()...unknown exception:", e);
        }
    }

    /**
     * Item id and date are always stored, even when null; edit type and family flag are stored
     * only when non-null, so onCreate can tell an absent value apart through containsKey.
     */
    public static AddMonthlyBudgetFragment newInstance(String itemId, Date date, Integer typeEdit, Boolean isFamilyShare) {

        AddMonthlyBudgetFragment fragment = new AddMonthlyBudgetFragment();
        Bundle bundle = new Bundle();

        bundle.putString("item_id", itemId);
        bundle.putSerializable("date", date);

        if (typeEdit != null) {
            bundle.putInt("edit_type", typeEdit);
        }
        if (isFamilyShare != null) {
            bundle.putBoolean("is_family_share", isFamilyShare);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure here, including the database read, is logged, and the fragment goes on with
        // empty defaults.
        try {

            if (getArguments() != null) {

                if (getArguments().containsKey("date")) {
                    this.argDate = (Date) getArguments().getSerializable("date");
                }
                if (getArguments().containsKey("item_id")) {
                    this.itemId = getArguments().getString("item_id");
                }
                if (getArguments().containsKey("edit_type")) {
                    this.editType = getArguments().getInt("edit_type");
                }
                // When no flag was passed and the user is in a group, the default is the opposite
                // of isFamilyViewTypeMine2; outside a group familyShare stays null.
                if (getArguments().containsKey("is_family_share")) {
                    this.familyShare = getArguments().getBoolean("is_family_share", false);
                } else {
                    if (UserSession.isInGroup()) {
                        this.familyShare = !UserSession.isFamilyViewTypeMine2();
                    }
                }
                if (this.itemId != null) {
                    // The loaded model becomes the working transaction that onCreateView reads to
                    // fill the form.
                    this.transaction = getApplicationDao().readSingleValue(TransactionModel.class, itemId);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "onCreate()...parsing exception ", ex);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_month_budget_v2, container, false);

        LogUtil.info(logger, "onCreateView()...start ");

        // Started here and stopped in onDestroyView, so each view creation has one matching stop.
        Tracer.getInstance().startTrace("TRACER_Monthly_Budget");

        if (view != null) {
            amountEdit = (EditText) view.findViewById(R.id.amountEdit);
            labelText = (TextView) view.findViewById(R.id.labelText);
            recurringSwitch = (SwitchCompat) view.findViewById(R.id.recurringSwitch);
            carryForwardSwitch = (SwitchCompat) view.findViewById(R.id.carryForwardSwitch);
            occurrenceText = (TextView) view.findViewById(R.id.occurrenceCountText);
            dateLayout = (RelativeLayout) view.findViewById(R.id.dateLayout);
            dateText = (TextView) view.findViewById(R.id.dateText);
            occurrenceLayout = (RelativeLayout) view.findViewById(R.id.occurrenceLayout);
            cancelButton = (Button) view.findViewById(R.id.cancelButton);
            saveButton = (Button) view.findViewById(R.id.saveButton);
            editTypeText = (TextView) view.findViewById(R.id.editTypeText);
            familyShareText = (TextView) view.findViewById(R.id.familyShareText);
            familyShareLayout = (RelativeLayout) view.findViewById(R.id.familyShareLayout);
            familyShareIcon = (ImageView) view.findViewById(R.id.familyShareIcon);
            recurringLayout = (RelativeLayout) view.findViewById(R.id.recurringLayout);
            LinearLayout carryForwardLayout = (LinearLayout) view.findViewById(R.id.carryForwardLayout);

            cancelButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);

            familyShareLayout.setOnClickListener(this);
            amountEdit.addTextChangedListener(this);

            recurringCount = 1;
            recurringCategoryId = RecurrenceType.MONTH.getValue();
            selectedDate = DateUtils.now();
            // An argument date is moved to the start of its month, while the default stays at the
            // current instant until reviewBudget5 normalises it.
            if (argDate != null) {
                selectedDate = DateUtils.startOfMonth(argDate);
            }
            // Editing path: the stored carry-forward and family values override the defaults taken
            // from the arguments.
            if (transaction != null) {
                amountEdit.setText(CurrencyFormatter.formatWholeNumber(transaction.getAmount()));
                if (transaction.getCarryForward() != null && transaction.getCarryForward()) {
                    carryForwardSwitch.setChecked(true);
                }
                if (transaction.getFamilyShare() != null) {
                    familyShare = transaction.getFamilyShare();
                }
                // A personal budget is attributed to the signed-in user, and a shared or unset one
                // to the group owner.
                if (familyShare != null && !familyShare) {
                    createdUserId = UserSession.getSignedInUserId2();
                } else {
                    createdUserId = UserSession.getGroupOwnerUserId();
                }

                // For a single-occurrence edit the model is flagged and its current amount is kept
                // as the previous amount before the user changes the field.
                if (editType != null && editType == EDIT_TYPE_THIS_OCCURRENCE) {
                    recurringLayout.setVisibility(View.GONE);
                    transaction.setEditType(EDIT_TYPE_THIS_OCCURRENCE);
                    transaction.setAmountPrevious(transaction.getAmount());
                    editTypeText.setText(getString(R.string.title_edit_type_this));
                }
            } else {
                // New-entry path: the stored budget for the month is used only when its amount is
                // positive, so a missing or zero budget leaves transaction null and reviewBudget5
                // builds a fresh model.
                TransactionModel model = TransactionQueryService.getInstance().getMonthBudgetData2(selectedDate, this.familyShare, false);
                if (model != null && model.getAmount() != null && model.getAmount() > 0) {
                    transaction = BudgetHelper.copyTransactionForBudget(model, selectedDate);
                    amountEdit.setText(CurrencyFormatter.formatWholeNumber(model.getAmount()));
                    if (model.getCarryForward() != null && model.getCarryForward()) {
                        carryForwardSwitch.setChecked(true);
                    }
                    if (model.getFamilyShare() != null) {
                        familyShare = model.getFamilyShare();
                    }
                }
            }
            // Runs after the loaded model may have changed familyShare, so the label and icon
            // match the final value.
            updateFamilyShareView();
            dateText.setText(DateUtils.formatMonthYearFull(selectedDate));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The currency symbol is shown next to the amount field; errors are logged so the view
            // still appears.
            labelText.setText(CurrencyFormatter.getCurrencySymbol());
            if (dateLayout != null) {
                dateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on the current selectedDate rather than today, so
                        // reopening it keeps the user's last choice.
                        AddMonthlyBudgetFragment.this.showDatePickerDialog(selectedDate);
                    }
                });
            }
        } catch (Throwable e) {
            LogUtil.error(logger, "onViewCreated()...unknown exception:", e);
        }
    }

    /**
     * Inside a group familyShare is unboxed here, so it must be non-null by then; outside a group
     * both the row and its text are hidden.
     */
    private void updateFamilyShareView() {

        if (UserSession.isInGroup()) {
            familyShareLayout.setVisibility(View.VISIBLE);
            if (familyShare) {
                familyShareText.setText(TimelyBillsApplication.getAppContext().getString(R.string.share_family));
                familyShareIcon.setImageResource(R.drawable.ic_idea_family);
            } else {
                familyShareText.setText(TimelyBillsApplication.getAppContext().getString(R.string.share_personal));
                familyShareIcon.setImageResource(R.drawable.ic_idea_personal);
            }
        } else {
            familyShareLayout.setVisibility(View.GONE);
            familyShareText.setVisibility(View.GONE);
        }
    }

    /**
     * Null or blank text gives 0, and a parse failure is rethrown as ApiException carrying the
     * amount error string; reviewBudget5 catches it and shows a toast, while updateMonthOccurrence
     * only logs it.
     */
    private Double parseAmount(String amountStr) {
        Double ret = 0D;
        if (amountStr != null && amountStr.trim().length() > 0) {
            try {
                ret = CurrencyFormatter.parseAmount(amountStr.trim());
            } catch (Throwable e) {

                throw new ApiException(R.string.error_save_transaction_amt_parsing, "Exception in parsing the Amount", e);
            }
        }
        return ret;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including setText calls made by this class, rebuilds the occurrence summary.
        updateMonthOccurrence();
    }

    /**
     * Builds the summary from the currency symbol with the formatted amount, the occurrence count
     * and the month name; it is shown only for monthly recurrence outside a single-occurrence
     * edit.
     */
    private void updateMonthOccurrence() {
        try {

            if (amountEdit != null && amountEdit.getText() != null) {
                amount = parseAmount(amountEdit.getText().toString());
            }

            String selectedDateValue = DateUtils.formatMonthYearFull(selectedDate);

            if (recurringCategoryId == RecurrenceType.MONTH.getValue()) {
                if (editType == null || editType != EDIT_TYPE_THIS_OCCURRENCE) {

                    // The singular string is used for a count of 1 and the plural for more; with
                    // the count fixed at 1, the singular form is the one shown.
                    String occurrences = recurringCount + " " + getString(R.string.title_no_occurence);
                    if (recurringCount > 1) {
                        occurrences = recurringCount + " " + getString(R.string.title_no_occurences);
                    }

                    occurrenceLayout.setVisibility(View.VISIBLE);
                    occurrenceText.setText(getString(R.string.msg_recurring_occurences_budget
                            , CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(amount)
                            , "" + occurrences
                            , selectedDateValue));

                }

            }
        } catch (Throwable e) {
            // The summary is not updated if parsing or formatting fails; the error is only logged.
            LogUtil.error(logger, "onSelectMonthOccurence()...unknown exception:", e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelButton:
                getActivity().finish();
                break;
            case R.id.saveButton:

                // Save goes on only if the current transaction passes isTransactionVisible;
                // otherwise the exists message is shown in a dialog of type 12.
                boolean isValidToSave = UserSession.isTransactionVisible(transaction);
                if (!isValidToSave) {
                    String message = TimelyBillsApplication.getAppContext().getString(R.string.msg_budget_exists);
                    showBudgetExistsDialog(message, 12);

                } else {
                    reviewBudget5();
                }

                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picked day is set to noon and the summary shows only its month; the day itself is
        // reset to the 1st in reviewBudget5.
        selectedDate = DateUtils.noonOf(DateUtils.createDate(year, monthOfYear, dayOfMonth));
        if (selectedDate != null && dateText != null) {
            dateText.setText(DateUtils.formatMonthYearFull(selectedDate));
            // This refresh still reads the old amount text, and the setText calls below trigger
            // afterTextChanged, which rebuilds the summary again for the new month.
            updateMonthOccurrence();
            // The stored budget for the new month is reloaded; if the check fails, the dialog is
            // shown and the previous transaction and fields stay as they were.
            TransactionModel model = TransactionQueryService.getInstance().getMonthBudgetData2(selectedDate, familyShare, false);
            boolean isVisibleTransaction = UserSession.isTransactionVisible(model);
            if (!isVisibleTransaction) {
                String message = TimelyBillsApplication.getAppContext().getString(R.string.msg_budget_exists);
                showBudgetExistsDialog(message, 12);

            } else {
                // Unlike onCreateView, a stored model with any amount is copied here, and the
                // carry-forward switch is set both ways so the previous month's state does not
                // carry over.
                if (model != null) {
                    transaction = BudgetHelper.copyTransactionForBudget(model, selectedDate);
                    amountEdit.setText(CurrencyFormatter.formatWholeNumber(model.getAmount()));
                    if (model.getCarryForward() != null && model.getCarryForward()) {
                        carryForwardSwitch.setChecked(true);
                    } else {
                        carryForwardSwitch.setChecked(false);
                    }
                } else {
                    // With no stored budget the form is cleared, so a later save builds a new
                    // model.
                    transaction = null;
                    carryForwardSwitch.setChecked(false);
                    amountEdit.setText("");
                }
            }
        }
    }

    /**
     * Opens a date picker set to the given date, or to today when the date is null.
     */
    private void showDatePickerDialog(Date date) {
        try {
            Calendar cal = Calendar.getInstance();
            if (date != null) {
                cal.setTime(date);
            }
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = DateUtils.applyFirstDayToDialog(new DatePickerDialog(getActivity(), this, year, month,
                    day));

            // min date should start of current month
            datePickerDialog.getDatePicker().setMinDate(DateUtils.startOfMonth(new Date(System.currentTimeMillis())).getTime());

            Date nextMonthDate = DateUtils.nextMonth(new Date(System.currentTimeMillis()));
            Date maxDate = DateUtils.endOfMonthEndOfDay(nextMonthDate);
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());

            datePickerDialog.show();
        } catch (Exception e) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e);
        }
    }

    /**
     * Checks the inputs, normalises the date, copies or creates the model, fills in its fields and
     * starts ReviewBudgetActivity with the model and the edit type; nothing is saved here.
     */
    public void reviewBudget5() {
        try {
            if (recurringCategoryId == null) {
                Toast.makeText(getActivity(), getString(R.string.title_err_select_occurrence), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only empty text is rejected; text made only of spaces passes this check and
            // parseAmount turns it into 0.
            if (amountEdit != null && (amountEdit.getText().toString() == null || amountEdit.getText().toString().length() == 0)) {
                Toast.makeText(getActivity(), getString(R.string.msg_err_budget_amount), Toast.LENGTH_SHORT).show();
                return;
            }

            // Any day in the month becomes noon on its first day, so the 17th becomes the 1st at
            // noon, and the date, month and year fields all refer to that day.
            this.selectedDate = DateUtils.noonOf(DateUtils.startOfMonth(this.selectedDate));
            if (this.transaction != null) {
                // A loaded transaction is copied again with the normalised date, so the stored
                // object is not changed before review.
                transaction = BudgetHelper.copyTransactionForBudget(this.transaction, this.selectedDate);

            } else {
                transaction = new TransactionModel();
            }

            if (amountEdit != null && amountEdit.getText() != null) {
                try {
                    amount = parseAmount(amountEdit.getText().toString());
                } catch (ApiException e) {
                    LogUtil.error(logger, "reviewBudget()...amount parsing exception:", e);
                    Toast.makeText(getActivity(), getString(R.string.error_save_transaction_amt_parsing), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The monthly case records the category and count, while the once case records only
            // the category.
            if (recurringCategoryId == RecurrenceType.MONTH.getValue()) {

                transaction.setRecurringCategoryId(RecurrenceType.MONTH.getValue());
                transaction.setRecurringCount(recurringCount);

            } else if (recurringCategoryId == RecurrenceType.ONCE.getValue()) {
                transaction.setRecurringCategoryId(RecurrenceType.ONCE.getValue());
            }

            // For monthly recurrence the date, month, year and day of year all come from the
            // normalised selectedDate.
            if (recurringCategoryId == RecurrenceType.MONTH.getValue()) {
                transaction.setDateTime(selectedDate);
                transaction.setMonth(DateUtils.getMonthIndex(selectedDate));
                transaction.setYear(DateUtils.getYear(selectedDate));
                transaction.setDayOfYear(DateUtils.dayOfYear(selectedDate));
            } else {
                // In the other case the month, year and day of year come from the current time,
                // and only the date and time field uses selectedDate.
                Date dateTime = DateUtils.now();
                transaction.setDateTime(selectedDate);
                transaction.setMonth(DateUtils.getMonthIndex(dateTime));
                transaction.setYear(DateUtils.getYear(dateTime));
                transaction.setDayOfYear(DateUtils.dayOfYear(dateTime));

                // Year and month index are joined as text before parsing, so 2025 with index 7
                // gives 20257 and with index 11 gives 202511.
                String endMonth = DateUtils.getYear(selectedDate) + "" + DateUtils.getMonthIndex(selectedDate);
                transaction.setEndMonth(Integer.parseInt(endMonth));
            }

            // These fields are set on both the copied and the new model; for a new budget
            // createdUserId stays null.
            transaction.setCreatedUserId(createdUserId);
            transaction.setFamilyShare(familyShare);
            // The switch state at save time wins over whatever value the copied model held.
            transaction.setCarryForward(carryForwardSwitch.isChecked());
            transaction.setAmount(amount);
            transaction.setType(3);
            transaction.setCreateDate(DateUtils.now());
            transaction.setLastModifyTime(System.currentTimeMillis());
            transaction.setIsModified(true);
            transaction.setTime(selectedDate.getTime());
            transaction.setDateLong(DateUtils.toCompactLong(selectedDate));

            // The whole model travels as an intent extra, so ReviewBudgetActivity works on its own
            // copy and not on this fragment's field.
            Intent intent = new Intent(getActivity(), ReviewBudgetActivity.class);
            intent.putExtra("monthlyBudgetTransaction", transaction);

            // The edit type is forwarded only when it arrived in the arguments.
            if (this.editType != null) {
                intent.putExtra("edit_type", this.editType);
            }
            getActivity().startActivity(intent);
        } catch (Throwable e) {
            LogUtil.error(logger, "reviewBudget()...unknown exception:", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the trace started in onCreateView.
        Tracer.getInstance().stopTrace();
    }

    /**
     * Both dialog buttons only dismiss the dialog; the form and its state stay unchanged.
     */
    @Override
    public void onLeftButtonClick(int itemId) {

        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }

    }

    @Override
    public void onRightButtonClick(int itemId) {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }
}
