/*
 * Builds a two-account transfer form from fragment arguments. onCreate reads the presets
 * (accounts, date, an unsaved source transaction). For an edit, it loads the opened leg, its
 * paired leg or its recurring series, then snapshots the original values. onCreateView fills the
 * form from these fields and wires the date, account, category and repeat pickers; their callbacks
 * write back into the same fields. The save action checks accounts and amount and builds an
 * AccountTransferData. For an edit, it compares the form with the snapshot to choose which group
 * of fields changed before calling the async handler. On success it routes to the calling screen
 * and finishes the host activity.
 */
package in.dortavik.timelybills.addtransacation;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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

import app.alerts.AccountDataManager;
import app.bills.notify.BillNotificationHelper;
import app.log.LogUtil;
import app.selector.AccountActionListener;
import app.selector.CategorySelectListener;
import app.selector.RepeatOptionListener;
import app.util.AccountTransferEditor;
import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.TransactionEditType;
import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountDetailActivity;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountSelectionDialogNew;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AccountTransferAsyncHandler;
import in.dortavik.timelybills.base.exception.BaseRuntimeException;
import in.dortavik.timelybills.databinding.FragmentAccountTransferNewBinding;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountTransferData;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.RepeatOptionData;
import in.dortavik.timelybills.model.TransactionModel;

/**
 * Transfer tab of AddTransactionActivity: moves an amount from one account to another on a date,
 * optionally repeating and optionally shown as an expense. New and edited transfers are saved
 * through AccountTransferAsyncHandler; the form is built on fragment_account_transfer_new.
 */
public class AccountTransferFragmentNew extends AbstractFragmentV4 implements AccountActionListener,
        CategorySelectListener, RepeatOptionListener, DatePickerDialog.OnDateSetListener {

    private static final Logger logger = LoggerFactory.getLogger(AccountTransferFragmentNew.class);

    private FragmentAccountTransferNewBinding binding;

    /**
     * Preferred over recurringTnxId when loading for edit. When set, it also makes onTransferSaved
     * go to the transaction detail screen.
     */
    private String itemId = null;
    private String recurringTnxId = null;
    /**
     * Stays null unless the caller passed an edit type. When an existing transaction was loaded,
     * saveTransfer falls back to EDIT_TYPE_DEFAULT.
     */
    private Integer editType = null;
    private String toAccountId = null;

    // the opened leg (or the type 5 recurring transfer) and the stored pair of legs
    private TransactionModel selectedTransaction = null;
    private TransactionModel fromTransaction = null;
    private TransactionModel toTransaction = null;
    /**
     * Loaded only for the "all" edit types and passed unchanged to
     * AccountTransferEditor.buildTransferData.
     */
    private RecurringNotificationModel recurringTransaction = null;

    private AccountModel fromAccount = null;
    private AccountModel toAccount = null;
    /**
     * Set by openAccountSelector before the dialog opens. It is the only thing that tells the
     * shared onAccountSelected callback which side the picked account fills.
     */
    private boolean selectingFromAccount = true;
    private AccountSelectionDialogNew accountDialog;
    private CategorySelectGridDialog categoryDialog;

    private Date selectedDate = null;
    private Double amount = null;
    private String notes = null;
    /**
     * Read through Boolean.TRUE.equals elsewhere, so a null value counts as unchecked.
     */
    private Boolean showAsExpense = false;
    private Integer categoryId = null;
    private String categoryName = null;

    /**
     * A null or non-positive value means "does not repeat", both in the summary and when saving.
     */
    private Integer repeatCategoryId = null;
    private Integer repeatCount = null;
    private Date repeatEndsDate = null;
    private Integer repeatEndsCount = null;
    private String recurringRule = null;

    // values as opened, to tell which group of fields an edit touches
    private String originalFromId = null;
    private String originalToId = null;
    /**
     * These are set only at the end of loadTransferForEdit, so they stay null for a new transfer.
     * findEditParamType uses them only when an existing transaction was loaded.
     */
    private Double originalAmount = null;
    private Date originalDate = null;
    private Integer originalRepeatCategoryId = null;

    public static AccountTransferFragmentNew newInstance() {
        return new AccountTransferFragmentNew();
    }

    /**
     * Only non-null values are stored. onCreate reads the missing string keys as null and guards
     * date and edit_type with containsKey.
     */
    public static AccountTransferFragmentNew newInstanceForEdit(String itemId, Date date, String recurringTnxId,
                                                                String callbackActivityName, Integer editType) {
        AccountTransferFragmentNew fragment = new AccountTransferFragmentNew();
        Bundle args = new Bundle();
        if (itemId != null) args.putString("item_id", itemId);
        if (date != null) args.putSerializable("date", date);
        if (recurringTnxId != null) args.putString("recurring_tnx_id", recurringTnxId);
        if (callbackActivityName != null) args.putString("caller_activity", callbackActivityName);
        if (editType != null) args.putInt("edit_type", editType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the id travels in the arguments. onCreate looks the account up and uses it as the
     * "from" side.
     */
    public static AccountTransferFragmentNew newInstanceForAccountId(String accountId, String callbackActivityName) {
        AccountTransferFragmentNew fragment = new AccountTransferFragmentNew();
        Bundle args = new Bundle();
        args.putString("account_id", accountId);
        if (callbackActivityName != null) args.putString("caller_activity", callbackActivityName);
        fragment.setArguments(args);
        return fragment;
    }

    public static AccountTransferFragmentNew newInstanceForAccount(AccountModel selectedAccount, String callbackActivityName) {
        AccountTransferFragmentNew fragment = new AccountTransferFragmentNew();
        Bundle args = new Bundle();
        args.putSerializable("select_account_model", selectedAccount);
        if (callbackActivityName != null) args.putString("caller_activity", callbackActivityName);
        fragment.setArguments(args);
        return fragment;
    }

    public static AccountTransferFragmentNew newInstanceWithCallback(String callbackActivityName) {
        AccountTransferFragmentNew fragment = new AccountTransferFragmentNew();
        Bundle args = new Bundle();
        args.putString("caller_activity", callbackActivityName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens with the destination account preset. The user id only tells whose account it is; the
     * account is looked up by id.
     */
    public static AccountTransferFragmentNew newInstanceForToAccount(String toAccountId, String userId) {
        AccountTransferFragmentNew fragment = new AccountTransferFragmentNew();
        Bundle args = new Bundle();
        args.putString("to_account_id", toAccountId);
        if (userId != null) args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens a new transfer prefilled from an unsaved transaction (amount, date, notes, account).
     */
    public static AccountTransferFragmentNew newInstanceFromTransaction(TransactionModel transaction) {
        AccountTransferFragmentNew fragment = new AccountTransferFragmentNew();
        Bundle args = new Bundle();
        // onCreate copies amount, notes, date and account from this transaction. It is not loaded
        // as an edit, so saving creates a new transfer.
        args.putSerializable("tnx_model", transaction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ");
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Without arguments, the form starts blank. onCreateView later supplies today's date.
        if (args == null) {
            return;
        }
        try {
            itemId = args.getString("item_id");
            recurringTnxId = args.getString("recurring_tnx_id");
            // This is an inherited field. onTransferSaved uses it to pick the screen to return to.
            callbackActivityName = args.getString("caller_activity");
            toAccountId = args.getString("to_account_id");
            // The containsKey guard keeps editType null when no type was passed. The default in
            // getInt is only a fallback.
            if (args.containsKey("edit_type")) {
                editType = args.getInt("edit_type", EDIT_TYPE_DEFAULT);
            }
            if (args.containsKey("date")) {
                selectedDate = (Date) args.getSerializable("date");
            }
            if (args.containsKey("select_account_model")) {
                fromAccount = (AccountModel) args.getSerializable("select_account_model");
            }
            // This runs after the serialized account is read, so an account id wins if both are
            // present.
            if (args.getString("account_id") != null) {
                fromAccount = AccountDataManager.getInstance().getAccountById(args.getString("account_id"));
            }
            if (toAccountId != null) {
                toAccount = AccountDataManager.getInstance().getAccountById(toAccountId);
            }
            if (args.containsKey("tnx_model")) {
                // A new transfer taking over the values of a transaction that was not saved yet.
                TransactionModel source = (TransactionModel) args.getSerializable("tnx_model");
                if (source != null) {
                    amount = source.getAmount();
                    notes = source.getNotes();
                    if (source.getDateTime() != null) {
                        selectedDate = source.getDateTime();
                    }
                    if (source.getAccountId() != null) {
                        AccountModel account = AccountDataManager.getInstance().getAccountById(source.getAccountId());
                        // A source of type 2, the type loadTransferForEdit treats as the "to" leg,
                        // fills the destination. Any other type, including null, fills the source
                        // account.
                        if (source.getType() != null && source.getType().intValue() == 2) {
                            toAccount = account;
                        } else {
                            fromAccount = account;
                        }
                    }
                }
            }
            // This runs last, so accounts found on the loaded legs replace the presets read above.
            // The passed-in date is kept, because loading only fills selectedDate when it is still
            // null.
            loadTransferForEdit();
        } catch (Exception e) {
            LogUtil.error(logger, "onCreate()...unknown exception while reading arguments.", e);
        }
    }

    /**
     * Loads the opened leg, or the recurring transfer, and its pair through the shared bill
     * reference id: a type 1 leg is the "from" side, a type 2 leg the "to" side.
     */
    private void loadTransferForEdit() throws Exception {
        // Example: an itemId of 7 with a recurringTnxId of 9 loads transaction 7; the recurring id
        // is used only when itemId is null.
        String id = (itemId != null) ? itemId : recurringTnxId;
        if (id == null) {
            return;
        }
        selectedTransaction = getApplicationDao().readSingleValue(TransactionModel.class, id);
        // An unknown id leaves selectedTransaction null. saveTransfer then treats the form as a
        // new transfer, and the original-value snapshot is never taken.
        if (selectedTransaction == null) {
            return;
        }
        String referenceId = selectedTransaction.getBillReferenceIdLong();
        Integer type = selectedTransaction.getType();
        // A leg needs both a reference id and a type to be paired. A leg missing either falls into
        // the recurring branch and is treated as the "from" side.
        if (referenceId != null && type != null && type.intValue() == 1) {
            fromTransaction = selectedTransaction;
            toTransaction = AccountDataManager.getInstance().getTransactionByBillReference(2, referenceId);
        } else if (referenceId != null && type != null && type.intValue() == 2) {
            toTransaction = selectedTransaction;
            fromTransaction = AccountDataManager.getInstance().getTransactionByBillReference(1, referenceId);
        } else {
            // a recurring transfer (type 5) holds the from account and the transfer account
            fromTransaction = selectedTransaction;
        }
        // Accounts read from the legs replace any account preset from the arguments.
        if (fromTransaction != null && fromTransaction.getAccountId() != null) {
            fromAccount = AccountDataManager.getInstance().getAccountById(fromTransaction.getAccountId());
        }
        if (toTransaction != null && toTransaction.getAccountId() != null) {
            toAccount = AccountDataManager.getInstance().getAccountById(toTransaction.getAccountId());
        } else if (toTransaction == null && selectedTransaction.getTransferAccountId() != null) {
            // the transfer account is stored as a full ("id-userId") account id
            toAccount = AccountDataManager.getInstance().getAccountByCompositeId(selectedTransaction.getTransferAccountId(),
                    selectedTransaction.getCreatedUserId());
        }

        // Amount and notes come from the opened leg, whichever side it is.
        amount = selectedTransaction.getAmount();
        notes = selectedTransaction.getNotes();
        // The date passed in (the tapped occurrence) wins over the stored one.
        if (selectedDate == null) {
            selectedDate = selectedTransaction.getDateTime();
        }
        // The expense flag and category come from the "from" leg when it was found, otherwise from
        // the opened transaction. Example: isTransfer null or false shows the transfer as an
        // expense and copies its category; isTransfer true leaves the category fields null.
        TransactionModel expenseLeg = (fromTransaction != null) ? fromTransaction : selectedTransaction;
        showAsExpense = expenseLeg.getIsTransfer() == null || !expenseLeg.getIsTransfer();
        if (showAsExpense) {
            categoryId = expenseLeg.getCategoryId();
            categoryName = expenseLeg.getCategoryName();
        }

        // The series settings are edited only for the "all" edit types.
        if (selectedTransaction.getRecurringIdLong() != null && editType != null
                && (editType.intValue() == EDIT_TYPE_ALL_REPEAT.intValue()
                || editType.intValue() == EDIT_TYPE_ALL_REPEAT_FUTURE.intValue()
                || editType.intValue() == EDIT_TYPE_ONLY_FUTURE.intValue())) {
            // The stored series record is preferred. If none is found for the recurring id, the
            // repeat settings copied onto the transaction itself are used.
            recurringTransaction = getBillNotificationDS()
                    .getRecurringBillForRecurringIdLong(selectedTransaction.getRecurringIdLong());
            if (recurringTransaction != null) {
                repeatCategoryId = recurringTransaction.getRecurringCategoryId();
                repeatCount = recurringTransaction.getRecurringCount();
                repeatEndsDate = recurringTransaction.getRepeatTillDate();
                repeatEndsCount = recurringTransaction.getRepeatTillCount();
                recurringRule = recurringTransaction.getRecurringRule();
            } else {
                repeatCategoryId = selectedTransaction.getRecurringCategoryId();
                repeatCount = selectedTransaction.getRecurringCount();
                repeatEndsDate = selectedTransaction.getRepeatTillDate();
                repeatEndsCount = selectedTransaction.getRepeatTillCount();
                recurringRule = selectedTransaction.getRecurringRule();
            }
        }

        // The snapshot is taken after all lookups, so it holds the accounts from the legs rather
        // than the presets. findEditParamType later compares the form against it.
        originalFromId = (fromAccount != null) ? fromAccount.getId() : null;
        originalToId = (toAccount != null) ? toAccount.getId() : null;
        originalAmount = amount;
        originalDate = selectedDate;
        originalRepeatCategoryId = repeatCategoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountTransferNewBinding.inflate(inflater, container, false);
        LogUtil.info(logger, "onCreateView()...start ");

        // Used when neither the arguments nor a loaded transaction gave a date: today, at midday.
        if (selectedDate == null) {
            selectedDate = DateUtils.getDateWithMiddayTime(new Date(System.currentTimeMillis()));
        }
        binding.tvCurrency.setText(CurrencyFormatter.getCurrencySymbol());
        if (amount != null) {
            // saveTransfer reads the amount back from this text field, not from the amount field.
            binding.editTextAmount.setText(CurrencyFormatter.formatPlainTwoDecimal(amount));
        }
        if (notes != null) {
            binding.editTextNotes.setText(notes);
        }
        binding.editTextDate.setText(DateUtils.formatWeekdayDate(selectedDate));
        // The field is only a trigger for the date picker, so no soft keyboard opens for it.
        binding.editTextDate.setShowSoftInputOnFocus(false);
        binding.editTextDate.setOnClickListener(v -> showDatePickerDialog());
        // the first tap only focuses the field
        binding.editTextDate.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDatePickerDialog();
            }
        });
        // Tapping anywhere on the date row opens the same picker.
        binding.tblRowDate.setOnClickListener(v -> showDatePickerDialog());

        binding.clickBoxFromAccount.setOnClickListener(v -> openAccountSelector(true));
        binding.clickBoxToAccount.setOnClickListener(v -> openAccountSelector(false));
        // Draws both sides from the presets or the loaded legs. Empty sides show only their label.
        showAccount(fromAccount, true);
        showAccount(toAccount, false);

        // A null flag shows as unchecked.
        binding.checkboxShowExpense.setChecked(Boolean.TRUE.equals(showAsExpense));
        binding.checkboxShowExpense.setOnCheckedChangeListener((button, checked) -> {
            showAsExpense = checked;
            // Unchecking only hides the category row; categoryId is kept, but saveTransfer sends
            // it only while the box is checked.
            updateCategoryRow();
        });
        binding.llCategory.setOnClickListener(v -> openCategorySelector());
        updateCategoryRow();

        binding.layoutRepeatTypeList.setOnClickListener(v -> openRepeatSelector());
        // Shows the loaded repeat settings, or the "does not repeat" text when there are none.
        refreshRepeatSummary();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view-touching helpers check binding for null, so dialog callbacks that arrive after
        // the view is gone leave the views alone.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this menu action saves. Every item is still passed on to the superclass.
        if (item.getItemId() == R.id.action_add_expense) {
            saveTransfer();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openAccountSelector(boolean fromSide) {
        // Recorded before the dialog opens, because both sides share one selection callback.
        selectingFromAccount = fromSide;
        accountDialog = AccountSelectionDialogNew.newInstanceForType(null);
        accountDialog.selectionListener = this;
        accountDialog.show(getChildFragmentManager(), accountDialog.getTag());
    }

    @Override
    public void onAccountSelected(AccountModel account) {
        // The picker closes first, even when the choice is then rejected.
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
        if (account == null) {
            return;
        }
        // An entry without an id opens AddAccountActivity instead of filling a side. No account
        // field changes.
        if (account.getId() == null) {
            // the "add account" entry
            Intent intent = new Intent(getActivity(), AddAccountActivity.class);
            intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
            startActivity(intent);
            return;
        }
        // Example: picking an account with id "a1" as the destination while the source has id "A1"
        // is rejected, because the ids are compared case-insensitively. Both sides stay as they
        // were.
        AccountModel other = selectingFromAccount ? toAccount : fromAccount;
        if (other != null && other.getId() != null && other.getId().equalsIgnoreCase(account.getId())) {
            // from and to account must differ
            displayErrorMessage(getString(R.string.errTransfterAccountSame));
            return;
        }
        if (selectingFromAccount) {
            fromAccount = account;
        } else {
            toAccount = account;
        }
        showAccount(account, selectingFromAccount);
    }

    @Override
    public void onRefresh() {
        showAccount(fromAccount, true);
        showAccount(toAccount, false);
    }

    private void showAccount(AccountModel account, boolean fromSide) {
        if (binding == null) {
            return;
        }
        String label = getString(fromSide ? R.string.label_from_account : R.string.label_to_account);
        // With no account, the title shows the plain side label and the name is cleared. The icon
        // is not reset.
        if (account == null) {
            (fromSide ? binding.tvTitleFromAccount : binding.tvTitleToAccount).setText(label);
            (fromSide ? binding.tvNameFromAccount : binding.tvNameToAccount).setText("");
            return;
        }
        (fromSide ? binding.tvTitleFromAccount : binding.tvTitleToAccount).setText(AccountUtils.buildAccountTitle(account));
        // Example: with side label L and account name "Savings", the line reads "L: Savings". A
        // null or empty name shows L alone.
        String name = (account.getAccountName() != null && !account.getAccountName().isEmpty())
                ? label + ": " + account.getAccountName() : label;
        (fromSide ? binding.tvNameFromAccount : binding.tvNameToAccount).setText(name);
        AccountUtils.loadAccountIcon(account, getActivity(), fromSide ? binding.iconFromAccount : binding.iconToAccount);
    }

    private void openCategorySelector() {
        categoryDialog = CategorySelectGridDialog.newInstance(1, false);
        // The listener is set before showing, so the pick comes back through onCategorySelected.
        categoryDialog.listener = this;
        categoryDialog.show(getChildFragmentManager(), categoryDialog.getTag());
    }

    @Override
    public void onCategorySelected(CategoryModel category, boolean isOrderChanged) {
        if (categoryDialog != null) {
            categoryDialog.dismiss();
        }
        // If the conversion returns null, the previous category stays, and the row is only
        // redrawn.
        BillCategory billCategory = CategoryHelper.toBillCategory(category, logger);
        if (billCategory != null) {
            categoryId = billCategory.getId();
            categoryName = billCategory.getName();
        }
        updateCategoryRow();
    }

    /**
     * The expense category matters only when the transfer is also shown as an expense.
     */
    private void updateCategoryRow() {
        if (binding == null) {
            return;
        }
        binding.llCategory.setVisibility(Boolean.TRUE.equals(showAsExpense) ? View.VISIBLE : View.GONE);
        // A null name leaves the row's existing text in place.
        if (categoryName != null) {
            binding.tvCategoryName.setText(categoryName);
        }
    }

    private void openRepeatSelector() {
        // The current date is passed along with the repeat fields, so the dialog starts from the
        // form's state. Its result comes back through onRepeatOptionSelected.
        RepeatOptionData data = new RepeatOptionData(selectedDate, repeatCategoryId, recurringRule, repeatCount,
                repeatEndsDate, repeatEndsCount, null, false);
        RepeatBottomDialog dialog = new RepeatBottomDialog(data, this, false);
        dialog.show(((AppCompatActivity) requireActivity()).getSupportFragmentManager(), "repeat_dialog");
    }

    @Override
    public void onRepeatOptionSelected(RepeatOptionData data) {
        // A null result keeps the previous repeat settings; the summary is still redrawn.
        if (data != null) {
            repeatCategoryId = data.getRepeatCategoryId();
            recurringRule = data.getRecurringRule();
            repeatCount = data.getRepeatCount();
            repeatEndsDate = data.getRepeatEndsDate();
            repeatEndsCount = data.getRepeatEndsCount();
        }
        refreshRepeatSummary();
    }

    private void refreshRepeatSummary() {
        if (binding == null) {
            return;
        }
        // Treated as "does not repeat" when there is no positive repeat category or no date.
        if (repeatCategoryId == null || repeatCategoryId <= 0 || selectedDate == null) {
            binding.txtRepeatSuffix.setText(R.string.text_does_not_repeat);
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append(BillNotificationHelper.getRepeatFrequencyText(repeatCategoryId, repeatCount)).append(" ");
        text.append(BillNotificationHelper.getRepeatDescription(selectedDate, repeatCategoryId, recurringRule));
        // An end date takes precedence over an end count. When both are set, only the date is
        // shown.
        if (repeatEndsDate != null) {
            text.append(", ").append(getString(R.string.repeat_till)).append(" ")
                    .append(DateUtils.formatWeekdayDate(repeatEndsDate));
        } else if (repeatEndsCount != null) {
            text.append(", ").append(getString(R.string.after)).append(" ").append(repeatEndsCount)
                    .append(" ").append(getString(R.string.repeat_ends_count));
        }
        binding.txtRepeatSuffix.setText(text.toString());
    }

    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        // Without a date, the picker opens on the current day.
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DateUtils.applyFirstDayToDialog(dialog).show();
        hideSoftInputKeypad(getActivity());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Stored at midday. saveTransfer and findEditParamType both cut the time back to the start
        // of the day, so the hour never counts as a change.
        selectedDate = DateUtils.getDateWithMiddayTime(DateUtils.createDate(year, monthOfYear, dayOfMonth));
        // a monthly rule was derived from the previous date
        recurringRule = null;
        if (binding != null) {
            binding.editTextDate.setText(DateUtils.formatWeekdayDate(selectedDate));
        }
        refreshRepeatSummary();
    }

    /**
     * Reads the form, checks it and hands the transfer to AccountTransferAsyncHandler. A null edit
     * type there creates a new pair; an edit type edits the opened one.
     */
    private void saveTransfer() {
        try {
            hideSoftInputKeypad(getActivity());
            // The accounts are checked before the amount is read, so a missing account is reported
            // first.
            if (fromAccount == null || toAccount == null) {
                throw new BaseRuntimeException(R.string.label_select_account, "Select from and to account");
            }
            String amountStr = binding.editTextAmount.getText().toString().trim();
            // An empty field becomes 0.0, which the next check rejects. Examples: "" gives
            // errProvideAmount, "abc" gives errDueAmountNotNumber, "-5" parses but is rejected,
            // and "12.5" passes.
            Double enteredAmount = 0.0;
            if (!amountStr.isEmpty()) {
                try {
                    enteredAmount = Double.parseDouble(amountStr);
                } catch (NumberFormatException nfe) {
                    throw new BaseRuntimeException(R.string.errDueAmountNotNumber, "Exception in parsing Amount", nfe);
                }
            }
            if (enteredAmount <= 0) {
                throw new BaseRuntimeException(R.string.errProvideAmount, "Enter the amount");
            }
            String enteredNotes = binding.editTextNotes.getText().toString().trim();
            // Truncated to the start of the day, the same way the original date is truncated when
            // edits are compared.
            Date transferDate = DateUtils.startOfDay(selectedDate != null ? selectedDate : new Date());
            boolean repeats = repeatCategoryId != null && repeatCategoryId > 0;

            // The repeat count, category and rule are sent only when the transfer repeats; the end
            // date and end count are sent as they are. The category is sent only while the
            // transfer is shown as an expense.
            AccountTransferData data = AccountTransferEditor.buildTransferData(null, selectedTransaction,
                    null, null, null, fromAccount, toAccount, enteredAmount,
                    enteredNotes.isEmpty() ? null : enteredNotes, showAsExpense, transferDate,
                    Boolean.TRUE.equals(showAsExpense) ? categoryId : null,
                    repeats ? repeatCount : null, repeats ? repeatCategoryId : null, repeats ? recurringRule : null,
                    repeatEndsDate, repeatEndsCount, null, false,
                    recurringTransaction, null, null, null, null, null);

            if (repeats) {
                // the series is generated from this date on
                data.setNextRepeatDate(transferDate);
            }

            // Both stay null for a new transfer. That null edit type tells the handler to create a
            // new pair.
            Integer handlerEditType = null;
            TransactionEditType editParamType = null;
            if (selectedTransaction != null) {
                handlerEditType = (editType != null) ? editType : EDIT_TYPE_DEFAULT;
                data.setSelectedTransaction(selectedTransaction);
                data.setReferenceId(selectedTransaction.getBillReferenceIdLong());
                data.setRecurringIdLong(selectedTransaction.getRecurringIdLong());
                // Decided against the snapshot taken in loadTransferForEdit.
                editParamType = findEditParamType(enteredAmount, transferDate);
            }

            // The save finishes asynchronously. Only onSuccess moves on to another screen; onError
            // logs and shows a generic database message.
            new AccountTransferAsyncHandler().saveTransfer(data, requireActivity(), editParamType, handlerEditType,
                    new TaskResult<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            onTransferSaved(result);
                        }

                        @Override
                        public void onError(ApiException error) {
                            LogUtil.error(logger, "saveTransfer()...error: " + error.getMessage(), error);
                            displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.errDBFailure));
                        }
                    });
        } catch (BaseRuntimeException e) {
            displayErrorMessage(TimelyBillsApplication.getAppContext().getString(e.getErrorCode()));
        } catch (Throwable t) {
            LogUtil.error(logger, "saveTransfer()...unknown exception:", t);
            displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.errDBFailure));
        }
    }

    /**
     * Which group of fields the edit touches: accounts or amount first, then date or repeat, else
     * only the common fields (notes, category, expense flag).
     */
    private TransactionEditType findEditParamType(Double enteredAmount, Date transferDate) {
        // Checks run in priority order. Example: an amount changed from 100 to 120 returns
        // EDIT_ACCOUNT_OR_AMOUNT even if the date also moved. Same accounts and amount with a new
        // date gives EDIT_DATE_OR_RECURRING_TYPE. A change to notes only gives EDIT_COMMON_PARAMS.
        // A null original amount counts as changed.
        boolean accountChanged = !sameId(originalFromId, fromAccount) || !sameId(originalToId, toAccount);
        boolean amountChanged = originalAmount == null || originalAmount.doubleValue() != enteredAmount.doubleValue();
        if (accountChanged || amountChanged) {
            return TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT;
        }
        // Both sides are compared at the start of the day, so a midday time and a stored time on
        // the same day count as equal.
        boolean dateChanged = originalDate == null
                || !DateUtils.startOfDay(originalDate).equals(transferDate);
        // A null original repeat category matches only a null current one.
        boolean repeatChanged = (originalRepeatCategoryId == null) ? repeatCategoryId != null
                : !originalRepeatCategoryId.equals(repeatCategoryId);
        if (dateChanged || repeatChanged) {
            return TransactionEditType.EDIT_DATE_OR_RECURRING_TYPE;
        }
        return TransactionEditType.EDIT_COMMON_PARAMS;
    }

    /**
     * A null id matches only a missing account or an account without an id. Otherwise the
     * comparison ignores case, as the same-account check in onAccountSelected does.
     */
    private static boolean sameId(String id, AccountModel account) {
        String other = (account != null) ? account.getId() : null;
        return (id == null) ? other == null : id.equalsIgnoreCase(other);
    }

    /**
     * Returns to the account detail when opened from there, to the transaction detail when an
     * existing transfer was edited, otherwise to the start screen; then closes this screen.
     */
    private void onTransferSaved(Object result) {
        isViewUpdated = true;
        // If the fragment is already detached from its activity, the application context builds
        // the intent.
        Context context = (getActivity() != null) ? getActivity() : TimelyBillsApplication.getAppContext();
        Intent intent;
        // The account detail route also needs a source account to pass its id. An edit of an
        // existing item goes to the transaction detail; everything else goes to the start screen.
        if (callbackActivityName != null
                && callbackActivityName.equalsIgnoreCase(AccountDetailActivity.class.getName()) && fromAccount != null) {
            intent = new Intent(context, AccountDetailActivity.class);
            intent.putExtra("account_id", fromAccount.getId());
        } else if (itemId != null) {
            intent = new Intent(context, TransactionDetailActivity.class);
            TransactionModel saved = (result instanceof TransactionModel) ? (TransactionModel) result : null;
            // Uses the id of the saved transaction when the handler returns one, otherwise the id
            // that was opened.
            intent.putExtra("item_id", (saved != null && saved.getId() != null) ? saved.getId().toString() : itemId);
        } else {
            intent = new Intent(context, AppStartupActivity.class);
            intent.putExtra("menu_spending", true);
            intent.putExtra("transaction_type", 6);
        }
        // With these flags, an instance of the target screen already in the back stack is reused
        // instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("view_updated", isViewUpdated);
        if (selectedDate != null) {
            intent.putExtra("date", selectedDate);
        }
        startNextScreen(intent);
        // The host activity is closed after the next screen starts, when the fragment is still
        // attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
