/*
 * Builds a new bill or edits a stored one, and saves it as a single bill or as its recurring
 * series. For an edit, onCreate reads the bill before onCreateView runs. For the "all" and future
 * edit types it also reads the bill's series. The values are kept in fields, and onCreateView
 * copies them into the form. The category, account, reminder, repeat and date dialogs each report
 * back through a listener method, which updates a field and redraws its row. Saving checks the
 * form and builds the model through BillNotificationHelper. It then runs SaveNotificationTask2 on
 * a thread pool, and asyncTaskCompleted moves to the next screen.
 */
package in.dortavik.timelybills.addtransacation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Calendar;
import java.util.Date;

import app.bills.notify.BillNotificationHelper;
import app.common.listener.SaveNotificationTask2;
import app.common.listener.TaskListener;
import app.log.LogUtil;
import app.selector.AccountActionListener;
import app.selector.CategorySelectListener;
import app.selector.ReminderCategoryListener;
import app.selector.RepeatOptionListener;
import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.alerts.AccountDataManager;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountSelectionDialogNew;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.base.exception.BaseRuntimeException;
import in.dortavik.timelybills.databinding.FragmentAddBillBinding;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AbstractNotificationModel;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.ReminderCategory;
import in.dortavik.timelybills.model.RepeatOptionData;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

/**
 * Bill tab of AddTransactionActivity: a bill's name, amount, due date, category, reminder,
 * account, auto-pay and repeat, added or edited on fragment_add_bill and saved through
 * BillNotificationHelper and SaveNotificationTask2. A repeating bill is saved as its recurring
 * series; editing "all" occurrences edits that series, otherwise the one bill.
 */
public class AddBillFragmentNew extends AbstractFragmentV4 implements TaskListener, AccountActionListener,
        CategorySelectListener, ReminderCategoryListener, RepeatOptionListener, DatePickerDialog.OnDateSetListener {

    private static final Logger logger = LoggerFactory.getLogger(AddBillFragmentNew.class);

    /**
     * Date picker targets: ZERO_VALUE the bill's (start or due) date, ONE_VALUE the repeat end
     * date. Also used as the default "no repeat" category id.
     */
    public static final Integer ZERO_VALUE = 0;
    public static final Integer ONE_VALUE = 1;

    /**
     * Exists only between onCreateView and onDestroyView, so every show and refresh helper checks
     * it for null.
     */
    private FragmentAddBillBinding binding;

    /**
     * A non-null id means the form edits a stored bill; null means a new bill.
     */
    private String itemId = null;
    /**
     * Stays null when the caller passed no edit type; with a null edit type the recurring series
     * is never loaded.
     */
    private Integer editType = null;
    private Boolean comeForEdit = Boolean.FALSE;
    /**
     * Null when not passed; only TRUE changes the screen opened after saving.
     */
    private Boolean overdueTab = null;

    private BillNotificationModel bill = null;
    /**
     * Set only when a repeating bill is edited with an "all" or future edit type. When set,
     * saveBill saves through the recurring path and the repeat row stays clickable.
     */
    private RecurringNotificationModel recurringBill = null;

    /**
     * Null until a stored bill is read or a date is picked; saveBill rejects a null date.
     */
    private Date dueDate = null;
    private Integer billCategoryId = null;
    private String billCategoryName = null;
    private AccountModel account = null;
    // kept as stored: the form has no field for the paying-to account
    private AccountModel transferAccount = null;
    /**
     * Holds the display name of the reminder choice, and this name is what gets passed to the save
     * helper.
     */
    private String reminderName = null;
    /**
     * Records which date the open picker will set, so onDateSet knows where the picked date goes.
     */
    private int datePickerTarget = ZERO_VALUE;

    /**
     * A value above zero means the bill repeats. The repeat fields are filled from the loaded
     * series or from the repeat dialog.
     */
    private Integer repeatCategoryId = null;
    private Integer repeatCount = null;
    private Date repeatEndsDate = null;
    private Integer repeatEndsCount = null;
    private String recurringRule = null;

    // values of the bill being edited, shown in the form
    private String storedTitle = null;
    /**
     * Read in onCreate, before any view exists, then copied into the form by onCreateView.
     */
    private Double storedAmount = null;
    private String storedNotes = null;
    private boolean storedAutoPaid = false;
    private boolean storedExpenseNeeded = false;

    /**
     * The dialogs are kept so each selection callback can dismiss the dialog that reported it.
     */
    private AccountSelectionDialogNew accountDialog;
    private CategorySelectGridDialog categoryDialog;
    private ReminderSelectDialog reminderDialog;

    public static AddBillFragmentNew newInstance() {
        return new AddBillFragmentNew();
    }

    /**
     * Optional values that are null are left out of the bundle, so onCreate finds those keys
     * absent and keeps its own null defaults.
     */
    public static AddBillFragmentNew newInstanceForEdit(String itemId, String categoryId, Integer editType,
                                                        Boolean comeForEdit, Boolean overdueTab) {
        AddBillFragmentNew fragment = new AddBillFragmentNew();
        Bundle args = new Bundle();
        args.putString("item_id", itemId);
        if (categoryId != null) args.putString("category_id", categoryId);
        if (editType != null) args.putInt("edit_type", editType);
        if (comeForEdit != null) args.putBoolean("is_come_for_edit", comeForEdit);
        if (overdueTab != null) args.putBoolean("is_overdue_tab", overdueTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ");
        // Without this call, the save action would never reach onOptionsItemSelected.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // With no arguments the form opens empty for a new bill.
        if (args == null) {
            return;
        }
        itemId = args.getString("item_id");
        // The value is read only when the key is present, so editType stays null otherwise.
        if (args.containsKey("edit_type")) {
            editType = args.getInt("edit_type", EDIT_TYPE_DEFAULT);
        }
        comeForEdit = args.getBoolean("is_come_for_edit", false);
        if (args.containsKey("is_overdue_tab")) {
            overdueTab = args.getBoolean("is_overdue_tab");
        }
        // A preset category from the caller. A non-numeric id is logged and ignored. A stored bill
        // read below replaces this category with its own.
        if (args.getString("category_id") != null) {
            try {
                setCategory(Integer.valueOf(args.getString("category_id")), null);
            } catch (NumberFormatException e) {
                LogUtil.error(logger, "onCreate()...invalid category id", e);
            }
        }
        // Loading happens here because onCreateView builds the form from the fields set by this
        // load.
        if (itemId != null) {
            loadBillForEdit();
        }
    }

    /**
     * Loads the bill by id; for the "all" edit types of a repeating bill its recurring series is
     * loaded too and the form shows the series.
     */
    private void loadBillForEdit() {
        try {
            bill = getApplicationDao().readSingleValue(BillNotificationModel.class, itemId);
            // If no bill has this id, the form stays as it would for a new bill, and saving
            // creates one.
            if (bill == null) {
                return;
            }
            // The series is read only when the bill belongs to one and the edit type is one of the
            // three that edit the series.
            if (bill.getRecurringIdLong() != null && editType != null
                    && (editType.intValue() == EDIT_TYPE_ALL_REPEAT.intValue()
                    || editType.intValue() == EDIT_TYPE_ALL_REPEAT_FUTURE.intValue()
                    || editType.intValue() == EDIT_TYPE_ONLY_FUTURE.intValue())) {
                recurringBill = getBillNotificationDS().getRecurringBillForBill(bill);
            }
            // editType is never null here when recurringBill is set, because the series is loaded
            // only for a non-null edit type. ALL_REPEAT shows the series' first due date; the
            // other types keep the date of the chosen occurrence.
            dueDate = (recurringBill != null && editType.intValue() == EDIT_TYPE_ALL_REPEAT.intValue())
                    ? recurringBill.getBillDueDate() : bill.getBillDueDate();
            if (recurringBill != null) {
                readStored(recurringBill.getAccountNumber(), recurringBill.getBillAmountDue(), recurringBill.getNotes(),
                        recurringBill.getAutoPaid(), recurringBill.getExpenseNeeded(), recurringBill.getBillCategoryId(),
                        recurringBill.getCategoryName(), recurringBill.getRemindBeforeDays(), recurringBill.getAccountId(),
                        recurringBill.getTransferAccountId(), recurringBill.getCreatedUserId());
                // Repeat settings come only from the series. Editing a single bill leaves them
                // null, so the summary reads "does not repeat".
                repeatCategoryId = recurringBill.getRecurringCategoryId();
                repeatCount = recurringBill.getRecurringCount();
                repeatEndsDate = recurringBill.getRepeatTillDate();
                repeatEndsCount = recurringBill.getRepeatTillCount();
                recurringRule = recurringBill.getRecurringRule();
            } else {
                readStored(bill.getAccountNumber(), bill.getBillAmountDue(), bill.getNotes(), bill.getAutoPaid(),
                        bill.getExpenseNeeded(), bill.getBillCategoryId(), bill.getCategoryName(), bill.getRemindBeforeDays(),
                        bill.getAccountId(), bill.getTransferAccountId(), bill.getCreatedUserId());
            }
        } catch (Exception e) {
            LogUtil.error(logger, "loadBillForEdit()...unknown exception for id: " + itemId, e);
        }
    }

    /**
     * Copies one stored bill or series into the form's fields. A null auto-paid or expense flag
     * counts as false. The category is set only when stored, so a category passed in from onCreate
     * stays otherwise. Both accounts are looked up by composite id together with the creator's
     * user id; a failed lookup leaves the field null.
     */
    private void readStored(String title, Double amountDue, String notes, Boolean autoPaid, Boolean expenseNeeded,
                            Integer categoryId, String categoryName, Integer remindBeforeDays, String accountId,
                            String transferAccountId, String createdUserId) {
        storedTitle = title;
        storedAmount = amountDue;
        storedNotes = notes;
        storedAutoPaid = Boolean.TRUE.equals(autoPaid);
        storedExpenseNeeded = Boolean.TRUE.equals(expenseNeeded);
        if (categoryId != null) {
            setCategory(categoryId, categoryName);
        }
        if (remindBeforeDays != null) {
            reminderName = ReminderCategory.getCategoryName(remindBeforeDays);
        }
        if (accountId != null) {
            account = AccountDataManager.getInstance().getAccountByCompositeId(accountId, createdUserId);
        }
        if (transferAccountId != null) {
            transferAccount = AccountDataManager.getInstance().getAccountByCompositeId(transferAccountId, createdUserId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddBillBinding.inflate(inflater, container, false);
        LogUtil.info(logger, "onCreateView()...start ");

        binding.tvCurrency.setText(CurrencyFormatter.getCurrencySymbol());
        // Only non-null stored values are written, so a new bill's fields stay empty.
        if (storedTitle != null) {
            binding.editTextTitleInfo.setText(storedTitle);
        }
        if (storedAmount != null) {
            binding.editTextAmtDue.setText(CurrencyFormatter.formatPlainTwoDecimal(storedAmount));
        }
        if (storedNotes != null) {
            binding.editTextNotesInfo.setText(storedNotes);
        }
        binding.checkboxAutoPaid.setChecked(storedAutoPaid);
        binding.checkboxAddExpense.setChecked(storedExpenseNeeded);
        if (dueDate != null) {
            binding.editTextDueDate.setText(DateUtils.formatWeekdayDate(dueDate));
        }
        // The field takes its date only from the picker, never from the keyboard.
        binding.editTextDueDate.setShowSoftInputOnFocus(false);
        // Once the field already has focus, a tap reaches this click listener.
        binding.editTextDueDate.setOnClickListener(v -> showDatePickerDialog(ZERO_VALUE, dueDate));
        // the first tap only focuses the field
        binding.editTextDueDate.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDatePickerDialog(ZERO_VALUE, dueDate);
            }
        });
        // Tapping anywhere on the date row opens the same picker.
        binding.tblRowDate.setOnClickListener(v -> showDatePickerDialog(ZERO_VALUE, dueDate));

        binding.llCategory.setOnClickListener(v -> openCategorySelector());
        binding.clickBoxAccount.setOnClickListener(v -> openAccountSelector());
        binding.reminderRow.setOnClickListener(v -> openReminderSelector());
        // Each toggle of auto-paid shows or hides its dependent rows right away.
        binding.checkboxAutoPaid.setOnCheckedChangeListener((button, checked) -> updateAutoPaidRows());
        // A single saved bill keeps its own repeat setting; the series is edited through the
        // "all" edit types.
        if (bill == null || recurringBill != null) {
            // When a single stored bill is edited, the row gets no listener, so the repeat fields
            // stay null and saving uses the single-bill path.
            binding.layoutRepeatTypeList.setOnClickListener(v -> openRepeatSelector());
        }
        // The hint appears for ALL_REPEAT_FUTURE and ONLY_FUTURE, but not for ALL_REPEAT.
        if (recurringBill != null && editType.intValue() != EDIT_TYPE_ALL_REPEAT.intValue()) {
            binding.frameRepeatFutureHint.setVisibility(View.VISIBLE);
        }

        // These calls draw each row from the fields set in onCreate; the category row shows a
        // placeholder when no category is set.
        showCategory();
        showAccount();
        showReminder();
        updateAutoPaidRows();
        refreshRepeatSummary();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that any callback after the view is destroyed skips its view updates.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After saving, the superclass still receives the item and its result is returned.
        if (item.getItemId() == R.id.action_add_expense) {
            saveBill();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When no name is given, the name is looked up with type 1, the same category type this
     * fragment passes to CategorySelectGridDialog.
     */
    private void setCategory(Integer categoryId, String categoryName) {
        billCategoryId = categoryId;
        billCategoryName = (categoryName != null) ? categoryName : CategoryHelper.getCategoryName(categoryId, 1);
    }

    private void showCategory() {
        if (binding != null) {
            binding.tvCategoryName.setText(billCategoryName != null ? billCategoryName : getString(R.string.label_select_category));
        }
    }

    private void showAccount() {
        // A null account leaves the row as it was; nothing here clears an account already shown.
        if (binding != null && account != null) {
            binding.tvAccountName.setText(AccountUtils.buildAccountTitle(account));
            AccountUtils.loadAccountIcon(account, getActivity(), binding.iconAccount);
        }
    }

    private void showReminder() {
        if (binding != null && reminderName != null) {
            binding.txtReminder.setText(reminderName);
        }
    }

    /**
     * "Add as expense" and the auto-pay note belong to an auto-paid bill only.
     */
    private void updateAutoPaidRows() {
        if (binding != null) {
            // For example, checking auto-paid sets both rows to VISIBLE, and unchecking sets them
            // to GONE. saveBill also ignores the expense box unless auto-paid is checked.
            int visibility = binding.checkboxAutoPaid.isChecked() ? View.VISIBLE : View.GONE;
            binding.expenseNeededRow.setVisibility(visibility);
            binding.autoPaidWarning.setVisibility(visibility);
        }
    }

    private void openCategorySelector() {
        categoryDialog = CategorySelectGridDialog.newInstance(1, false);
        categoryDialog.listener = this;
        categoryDialog.show(getChildFragmentManager(), categoryDialog.getTag());
    }

    @Override
    public void onCategorySelected(CategoryModel item, boolean isOrderChanged) {
        if (categoryDialog != null) {
            categoryDialog.dismiss();
        }
        // If the conversion returns null, the earlier category stays selected.
        BillCategory billCategory = CategoryHelper.toBillCategory(item, logger);
        if (billCategory != null) {
            setCategory(billCategory.getId(), billCategory.getName());
            showCategory();
        }
    }

    private void openAccountSelector() {
        accountDialog = AccountSelectionDialogNew.newInstanceForType(null);
        accountDialog.selectionListener = this;
        accountDialog.show(getChildFragmentManager(), accountDialog.getTag());
    }

    @Override
    public void onAccountSelected(AccountModel selectedAccount) {
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
        if (selectedAccount == null) {
            return;
        }
        // Choosing the add entry opens AddAccountActivity and leaves the current account
        // unchanged.
        if (selectedAccount.getId() == null) {
            // the "add account" entry
            Intent intent = new Intent(getActivity(), AddAccountActivity.class);
            intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
            startActivity(intent);
            return;
        }
        account = selectedAccount;
        showAccount();
    }

    @Override
    public void onRefresh() {
        // Redraws the row for the account already held; the field itself is not changed.
        showAccount();
    }

    private void openReminderSelector() {
        reminderDialog = ReminderSelectDialog.newInstance();
        reminderDialog.listener = this;
        reminderDialog.show(getChildFragmentManager(), "reminder_dialog");
    }

    @Override
    public void onReminderCategorySelected(ReminderCategory category) {
        if (reminderDialog != null) {
            reminderDialog.dismiss();
        }
        if (category != null) {
            // The name is stored rather than the category object, and saveBill passes this name
            // on.
            reminderName = category.getCategoryName();
            showReminder();
        }
    }

    private void openRepeatSelector() {
        // Before any due date is picked, the dialog starts from today.
        RepeatOptionData data = new RepeatOptionData(dueDate != null ? dueDate : new Date(), repeatCategoryId,
                recurringRule, repeatCount, repeatEndsDate, repeatEndsCount, null, false);
        RepeatBottomDialog dialog = new RepeatBottomDialog(data, this, false);
        // The dialog is shown on the activity's fragment manager, not on this fragment's child
        // manager.
        dialog.show(((AppCompatActivity) requireActivity()).getSupportFragmentManager(), "repeat_dialog");
    }

    @Override
    public void onRepeatOptionSelected(RepeatOptionData data) {
        // A null result keeps the old repeat settings, but the summary is still redrawn.
        if (data != null) {
            repeatCategoryId = data.getRepeatCategoryId();
            recurringRule = data.getRecurringRule();
            repeatCount = data.getRepeatCount();
            repeatEndsDate = data.getRepeatEndsDate();
            repeatEndsCount = data.getRepeatEndsCount();
        }
        refreshRepeatSummary();
    }

    private boolean isRepeating() {
        // For example, an id of 0 (ZERO_VALUE) or null means no repeat, while 1 or more means
        // repeating.
        return repeatCategoryId != null && repeatCategoryId > ZERO_VALUE;
    }

    /**
     * Builds text in the form "frequency description, end". An end date wins over an end count,
     * and when neither is set no end part is added.
     */
    private void refreshRepeatSummary() {
        if (binding == null) {
            return;
        }
        // The description is derived from the due date, so without a due date only "does not
        // repeat" is shown.
        if (!isRepeating() || dueDate == null) {
            binding.txtRepeatSuffix.setText(R.string.text_does_not_repeat);
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append(BillNotificationHelper.getRepeatFrequencyText(repeatCategoryId, repeatCount)).append(" ");
        text.append(BillNotificationHelper.getRepeatDescription(dueDate, repeatCategoryId, recurringRule));
        if (repeatEndsDate != null) {
            text.append(", ").append(getString(R.string.repeat_till)).append(" ")
                    .append(DateUtils.formatWeekdayDate(repeatEndsDate));
        } else if (repeatEndsCount != null) {
            text.append(", ").append(getString(R.string.after)).append(" ").append(repeatEndsCount)
                    .append(" ").append(getString(R.string.repeat_ends_count));
        }
        binding.txtRepeatSuffix.setText(text.toString());
    }

    private void showDatePickerDialog(int target, Date current) {
        // Saved before the dialog opens because onDateSet reads it to choose the field.
        datePickerTarget = target;
        Calendar calendar = Calendar.getInstance();
        // With no current date the picker starts on today.
        if (current != null) {
            calendar.setTime(current);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DateUtils.applyFirstDayToDialog(dialog).show();
        hideSoftInputKeypad(getActivity());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The DatePicker month arrives zero-based. The time part is cut to the start of the day.
        Date date = DateUtils.startOfDay(DateUtils.createDate(year, monthOfYear, dayOfMonth));
        // Only ZERO_VALUE is handled here; a pick for any other target changes nothing.
        if (datePickerTarget == ZERO_VALUE) {
            dueDate = date;
            // a monthly rule was derived from the previous date
            recurringRule = null;
            if (binding != null) {
                binding.editTextDueDate.setText(DateUtils.formatWeekdayDate(dueDate));
            }
            refreshRepeatSummary();
        }
    }

    /**
     * Checks the form, fills the bill (or its recurring series) through BillNotificationHelper and
     * stores it with SaveNotificationTask2, which calls back asyncTaskCompleted.
     */
    private void saveBill() {
        try {
            hideSoftInputKeypad(getActivity());
            // The checks run in this order: due date, amount, category. The first to fail throws a
            // BaseRuntimeException carrying the string id of the message to show.
            if (dueDate == null) {
                throw new BaseRuntimeException(R.string.bill_due_date_empty_error, "due date cannot be empty!");
            }
            String amountStr = binding.editTextAmtDue.getText().toString().trim();
            double amount;
            try {
                // Some traces: an empty box becomes 0.0 and fails the check below; "abc" gives the
                // not-a-number message; "0" or "-5" gives the invalid-amount message.
                amount = amountStr.isEmpty() ? 0.0 : Double.parseDouble(amountStr);
            } catch (NumberFormatException nfe) {
                throw new BaseRuntimeException(R.string.errDueAmountNotNumber, "Exception in parsing Amount", nfe);
            }
            if (amount <= 0) {
                throw new BaseRuntimeException(R.string.bill_total_amount_not_valid_error, "amount cannot be empty");
            }
            if (billCategoryId == null) {
                throw new BaseRuntimeException(R.string.label_select_category, "category cannot be empty");
            }
            String title = binding.editTextTitleInfo.getText().toString().trim();
            String notes = binding.editTextNotesInfo.getText().toString().trim();
            Boolean autoPaid = binding.checkboxAutoPaid.isChecked();
            // Add-as-expense counts only for an auto-paid bill. A checked expense box with
            // auto-paid unchecked gives false.
            Boolean addExpense = autoPaid && binding.checkboxAddExpense.isChecked();

            // minimum amount and assignee are overwritten on edit, so the stored values are passed on
            Double minimumAmount = (recurringBill != null) ? recurringBill.getMinimumAmount()
                    : (bill != null) ? bill.getMinimumAmount() : null;
            String assignedUserId = (recurringBill != null) ? recurringBill.getAssignedUserId()
                    : (bill != null) ? bill.getAssignedUserId() : null;

            AbstractNotificationModel model;
            // Saving as a series happens when editing a loaded series, or for a new bill with
            // repeat set. An edited single bill always takes the single path.
            if (recurringBill != null || (bill == null && isRepeating())) {
                // Empty title and notes are passed as null. The flag after repeatCount is true
                // only when neither an end date nor an end count is set.
                model = BillNotificationHelper.saveRecurringBillNotification(recurringBill,
                        title.isEmpty() ? null : title, amount, dueDate, billCategoryId, reminderName, null,
                        notes.isEmpty() ? null : notes, autoPaid, addExpense, account, transferAccount, null, false, false,
                        null, null, repeatCategoryId, repeatCount, repeatEndsDate == null && repeatEndsCount == null,
                        repeatEndsDate, repeatEndsCount, recurringRule, new boolean[]{false}, null, minimumAmount,
                        assignedUserId, logger);
            } else {
                model = BillNotificationHelper.saveBillNotification(bill, title.isEmpty() ? null : title, amount,
                        dueDate, billCategoryId, reminderName, null, notes.isEmpty() ? null : notes, null, null,
                        autoPaid, addExpense, account, transferAccount, null, false, false, null, null, null,
                        minimumAmount, assignedUserId, logger);
            }

            // the bill is in its account's currency, else in the app's
            String currencyCode = (account != null && account.getCurrencyCode() != null)
                    ? account.getCurrencyCode() : CurrencyFormatter.getDefaultCurrencyCode();
            // The currency code is set on whichever model type the helper returned; any other type
            // gets no currency code.
            if (model instanceof BillNotificationModel) {
                ((BillNotificationModel) model).setCurrencyCode(currencyCode);
            } else if (model instanceof RecurringNotificationModel) {
                ((RecurringNotificationModel) model).setCurrencyCode(currencyCode);
            }
            // The save runs off the main thread, and its result comes back to asyncTaskCompleted
            // through the listener.
            SaveNotificationTask2 task = new SaveNotificationTask2(getActivity(), null);
            task.listener = this;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, model);
        } catch (BaseRuntimeException e) {
            displayErrorMessage(TimelyBillsApplication.getAppContext().getString(e.getErrorCode()));
        } catch (Throwable t) {
            LogUtil.error(logger, "saveBill()...unknown exception:", t);
            displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.errDBFailure));
        }
    }

    /**
     * Code 30 is SaveNotificationTask2's success: back to the bill's detail when it was opened
     * from there for editing, otherwise to the bills tab (the overdue list when opened from it).
     */
    @Override
    public void asyncTaskCompleted(int result) {
        LogUtil.debug(logger, "asyncTaskCompleted()...start " + result);
        // For any other result code the user stays on the form.
        if (result != 30) {
            return;
        }
        isViewUpdated = true;
        // Falls back to the application context when the fragment is no longer attached.
        Context context = (getActivity() != null) ? getActivity() : TimelyBillsApplication.getAppContext();
        Intent intent;
        // The detail screen opens only for an edit started from that screen with a known id.
        if (Boolean.TRUE.equals(comeForEdit) && itemId != null) {
            intent = new Intent(context, BillNotificationDetailActivity.class);
            intent.putExtra("item_id", itemId);
        } else {
            intent = new Intent(context, AppStartupActivity.class);
            intent.putExtra(AppCompatBaseActivity.ARG_MENU_BILL, true);
            if (Boolean.TRUE.equals(overdueTab)) {
                intent.putExtra("billNotification_type", context.getString(R.string.CONST_OVERDUE_BILL_TYPE_TEXT));
            }
        }
        // CLEAR_TOP together with SINGLE_TOP brings back an existing instance of the target
        // activity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("view_updated", isViewUpdated);
        startNextScreen(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
