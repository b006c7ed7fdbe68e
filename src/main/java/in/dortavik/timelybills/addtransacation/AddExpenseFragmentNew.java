/*
 * Records a new expense, edits a stored one, or saves a copied one as new. onCreate resolves which
 * expense to show: a stored record read by item id replaces any passed model. It also resolves the
 * date and an account, skipping deleted accounts. onCreateView fills the form and wires up the
 * selectors, calculator and photo actions. This fragment shares account, image and caller fields
 * with AddTransactionBaseFragment. saveExpense checks the input, works out what kind of edit this
 * is, and fills the model in place. It then hands the model to AddExpenseAsyncHandler, and
 * onResult moves on after code 20.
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
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.callback3.ValueListener;
import app.common.listener.AsyncTaskListener;
import app.events.TransactionRefreshEvent;
import app.log.LogUtil;
import app.media.IconLoader;
import app.selector.AccountActionListener;
import app.selector.CategorySelectListener;
import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.TransactionEditType;
import app.util.UserSession;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountDetailActivity;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountSelectionDialogNew;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AddExpenseAsyncHandler;
import in.dortavik.timelybills.asynchandler.TransactionAsyncHandler;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.databinding.FragmentAddExpenseNewBinding;
import in.dortavik.timelybills.expensemanager.calc.CalculatorBottomSheetDialogFragment;
import in.dortavik.timelybills.fragment.AddTransactionBaseFragment;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.TransactionModel;

/**
 * The expense tab of AddTransactionActivity: amount, date, category, account, notes and one
 * photo. A new expense or an edited one is saved through AddExpenseAsyncHandler. The arguments use
 * the activity's intent extra names.
 */
public class AddExpenseFragmentNew extends AddTransactionBaseFragment implements AsyncTaskListener,
        DatePickerDialog.OnDateSetListener, AccountActionListener, CategorySelectListener, ValueListener {

    private static final Logger logger = LoggerFactory.getLogger(AddExpenseFragmentNew.class);

    /**
     * Set in onCreateView; the show, date and save methods all read the form through it.
     */
    private FragmentAddExpenseNewBinding binding;
    /**
     * Null for a new expense. Holds an expense with an id when editing, or one without an id when
     * copying. After each save it holds the filled model.
     */
    private TransactionModel transaction = null;
    private String itemId = null;
    /**
     * The account id and user id together form the composite key used in AccountDataManager
     * lookups.
     */
    private String accountId = null;
    private String accountUserId = null;
    /**
     * Used only when no transaction is shown.
     */
    private String categoryIdArg = null;
    /**
     * Reset to the start of its day once the view is created.
     */
    private Date date = null;
    /** The stored date of the expense being edited, to tell a date change apart. */
    private Date originalDate = null;
    /** Set once a save of this edit changed the account or amount, as the model is updated in place. */
    private boolean accountOrAmountEdited = false;
    /**
     * A category is required; saveExpense stops while this is null.
     */
    private BillCategory selectedCategory = null;
    private AccountSelectionDialogNew accountDialog;
    private CategorySelectGridDialog categoryDialog;
    private CalculatorBottomSheetDialogFragment calculatorDialog;

    public static AddExpenseFragmentNew newInstance() {
        return new AddExpenseFragmentNew();
    }

    public static AddExpenseFragmentNew newInstanceForEdit(String itemId, String callbackActivityName) {
        // An edit needs only the id and the caller; the stored record supplies everything else.
        return newInstanceWithArgs(itemId, null, null, null, null, callbackActivityName);
    }

    /**
     * Null values are left out, so onCreate reads each missing key as null.
     */
    public static AddExpenseFragmentNew newInstanceWithArgs(String itemId, Date date, String categoryId, String accountId,
                                                            String userId, String callbackActivityName) {
        AddExpenseFragmentNew fragment = new AddExpenseFragmentNew();
        Bundle args = new Bundle();
        if (itemId != null) args.putString("item_id", itemId);
        if (date != null) args.putSerializable("date", date);
        if (categoryId != null) args.putString("category_id", categoryId);
        if (accountId != null) args.putString("account_id", accountId);
        if (userId != null) args.putString("user_id", userId);
        if (callbackActivityName != null) args.putString("caller_activity", callbackActivityName);
        fragment.setArguments(args);
        return fragment;
    }

    /** A copied transaction (no id) opens filled in and is saved as a new expense. */
    public static AddExpenseFragmentNew newInstanceFromTransaction(TransactionModel transaction) {
        AddExpenseFragmentNew fragment = new AddExpenseFragmentNew();
        Bundle args = new Bundle();
        // The whole model travels in the bundle as a Serializable.
        args.putSerializable("tnx_model", transaction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            itemId = args.getString("item_id");
            categoryIdArg = args.getString("category_id");
            accountId = args.getString("account_id");
            accountUserId = args.getString("user_id");
            // A date is read only when the key is present.
            if (args.containsKey("date")) {
                date = (Date) args.getSerializable("date");
            }
            if (args.containsKey("tnx_model")) {
                transaction = (TransactionModel) args.getSerializable("tnx_model");
            }
        }
        // The stored record wins over a passed model when an item id is given.
        if (itemId != null) {
            try {
                // If the read fails it is logged, and any model already set from the arguments is
                // kept.
                transaction = getApplicationDao().readSingleValue(TransactionModel.class, itemId);
            } catch (Exception e) {
                LogUtil.error(logger, "onCreate()...can not read expense for id: " + itemId, e);
            }
        }
        if (transaction != null) {
            // A date passed as an argument wins over the stored date.
            if (date == null) {
                date = transaction.getDateTime();
            }
            // Only a stored expense records an original date; a copy leaves it null, so no date
            // edit is ever detected for it.
            if (transaction.getId() != null) {
                originalDate = transaction.getDateTime();
            }
            // The expense's account is used only when no account was passed, and its user id is
            // taken along with it.
            if (accountId == null && transaction.getAccountId() != null) {
                accountId = transaction.getAccountId();
                accountUserId = transaction.getAccountUserId();
            }
        }
        if (accountId != null) {
            AccountModel accountModel = AccountDataManager.getInstance().getAccountByCompositeId(accountId, accountUserId);
            // A deleted account is dropped and the form shows no account; a null status counts as
            // not deleted.
            if (accountModel != null && (accountModel.getStatus() == null
                    || accountModel.getStatus().intValue() != AccountModel.STATUS_DELETED)) {
                account = accountModel;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddExpenseNewBinding.inflate(inflater, container, false);
        // Tells the base class which transaction type this form is for; onResume sets it again.
        transactionType = TransactionModel.TRANSACTION_TYPE_EXPENSE;
        // The base class shows the picked photo in this view.
        imageViewAttachment = binding.imageAttachment;

        if (date == null) {
            date = new Date(System.currentTimeMillis());
        }
        // For example, 15:30 becomes 00:00 on the same day.
        date = DateUtils.getDayStart(date);
        binding.editTextDate.setText(DateUtils.formatDate(date));
        // The date comes only from the picker.
        binding.editTextDate.setShowSoftInputOnFocus(false);
        binding.editTextDate.setOnClickListener(v -> showDatePickerDialog());
        binding.tblRowDate.setOnClickListener(v -> showDatePickerDialog());

        binding.llCategory.setOnClickListener(v -> openCategorySelector());
        binding.iconAddCategory.setOnClickListener(v -> openAddCategory());
        binding.clickBoxAccount.setOnClickListener(v -> openAccountSelector());
        binding.iconCalculator.setOnClickListener(v -> openCalculator());
        binding.iconAttach.setOnClickListener(v -> showDialogSelectImageSource());
        binding.tvAttachPhoto.setOnClickListener(v -> showDialogSelectImageSource());
        binding.deleteImageBtn.setOnClickListener(v -> removeImage());
        // The notes saved with earlier expenses are offered as the user types.
        notesInput = (AutoCompleteTextView) binding.editTextNotesInfo;
        setUpNotesSuggestion();

        Integer categoryId = null;
        if (transaction != null) {
            // The currency amount wins when it is non-zero, because for a foreign-currency account
            // it holds the value that was typed in. saveExpense uses the same rule.
            if (transaction.getCurrencyAmount() != null && transaction.getCurrencyAmount() != 0) {
                binding.editTextAmount.setText(CurrencyFormatter.formatPlain(transaction.getCurrencyAmount()));
            } else if (transaction.getAmount() != null) {
                binding.editTextAmount.setText(CurrencyFormatter.formatPlain(transaction.getAmount()));
            }
            if (transaction.getNotes() != null) {
                binding.editTextNotesInfo.setText(transaction.getNotes());
            }
            categoryId = transaction.getCategoryId();
            // The local image name is preferred; when it is missing or empty, the server URL is
            // used.
            imageName = transaction.getImage() != null && transaction.getImage().length() > 0
                    ? transaction.getImage() : transaction.getImageServerUrl();
        } else if (categoryIdArg != null) {
            try {
                categoryId = Integer.valueOf(categoryIdArg);
            } catch (NumberFormatException e) {
                LogUtil.error(logger, "onCreateView()...bad category id: " + categoryIdArg, e);
            }
        }
        if (categoryId != null) {
            // If the cache has no category for this id, the row stays unselected, because
            // showCategory ignores null.
            showCategory(BillCategoryCache.getInstance().getCategoryById(categoryId));
        }
        // A null account shows the hint and the app's currency symbol.
        showAccount(account);
        showImage();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        transactionType = TransactionModel.TRANSACTION_TYPE_EXPENSE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true so the save action is treated as handled here.
        if (item.getItemId() == R.id.action_add_expense) {
            saveExpense();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(requireActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
        hideSoftInputKeypad(getActivity());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The time part is dropped, just as in onCreateView.
        date = DateUtils.getDayStart(DateUtils.createDate(year, month, day));
        binding.editTextDate.setText(DateUtils.formatDate(date));
    }

    private void openCategorySelector() {
        categoryDialog = CategorySelectGridDialog.newInstance(TransactionModel.TRANSACTION_TYPE_EXPENSE, false);
        categoryDialog.listener = this;
        categoryDialog.show(getChildFragmentManager(), categoryDialog.getTag());
    }

    private void openAddCategory() {
        Intent intent = new Intent(getActivity(), AddCategoryActivity2026.class);
        intent.putExtra("category_type", "Expense");
        intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
        startActivity(intent);
    }

    @Override
    public void onCategorySelected(CategoryModel category, boolean isOrderChanged) {
        if (categoryDialog != null) {
            categoryDialog.dismiss();
        }
        // The grid's add entry has no id.
        if (category == null || category.getId() == null) {
            openAddCategory();
            return;
        }
        // The cached category is preferred; otherwise the grid's item is converted.
        BillCategory billCategory = BillCategoryCache.getInstance().getCategoryById(category.getId());
        showCategory(billCategory != null ? billCategory : CategoryHelper.toBillCategory(category, logger));
    }

    private void showCategory(BillCategory category) {
        // A null category or one without an id leaves the earlier selection in place.
        if (category == null || category.getId() == null) {
            return;
        }
        selectedCategory = category;
        binding.tvCategoryName.setText(category.getName());
        IconUtils.displayBillCategoryIcon(requireActivity(), category, binding.iconCategory);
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
        // An account without an id is the "add account" entry.
        if (selectedAccount.getId() == null) {
            // This fragment is registered as the base class's account listener before the
            // add-account flow starts.
            accountSelectListener = this;
            AccountUtils.openAddAccount(this, getActivity());
            return;
        }
        account = selectedAccount;
        showAccount(account);
    }

    @Override
    public void onRefresh() {
        // Unlike a selection, a refresh clears the chosen account and shows the hint again.
        account = null;
        showAccount(null);
    }

    private void showAccount(AccountModel accountModel) {
        boolean hasAccount = accountModel != null;
        binding.layoutAccountHint.setVisibility(hasAccount ? View.GONE : View.VISIBLE);
        binding.tvAccountName.setText(hasAccount ? AccountUtils.buildAccountTitle(accountModel).trim() : "");
        binding.tvAccountType.setText(hasAccount ? AccountUtils.getCryptoOrAccountLabel(accountModel) : "");
        // The balance row is shown only when the account's balance is known.
        if (hasAccount && accountModel.getCurrentBalance() != null) {
            binding.tvAccountBalance.setText(CurrencyFormatter.formatCurrencyAmountDecimal(
                    accountModel.getCurrentBalance(), accountModel.getCurrencyCode()));
            binding.tvAccountBalance.setVisibility(View.VISIBLE);
        } else {
            binding.tvAccountBalance.setVisibility(View.GONE);
        }
        if (hasAccount) {
            AccountUtils.setAccountIcon(requireActivity(), accountModel, binding.iconAccount, new IconLoader(), logger);
        } else {
            binding.iconAccount.setImageDrawable(null);
        }
        // The amount is in the account's currency; without an account, the app's currency.
        binding.tvCurrency.setText(hasAccount && accountModel.getCurrencyCode() != null
                ? CurrencyFormatter.getCurrencySymbolFor(accountModel.getCurrencyCode())
                : CurrencyFormatter.getCurrencySymbol());
    }

    private void openCalculator() {
        calculatorDialog = CalculatorBottomSheetDialogFragment.newInstance();
        calculatorDialog.setListener(this);
        // The calculator starts from whatever text is in the amount box.
        calculatorDialog.setInitialValue(binding.editTextAmount.getText().toString());
        calculatorDialog.show(getChildFragmentManager(), calculatorDialog.getTag());
    }

    @Override
    public void onValue(Double value) {
        if (calculatorDialog != null) {
            calculatorDialog.dismiss();
        }
        // A null value leaves the amount unchanged.
        if (value != null) {
            binding.editTextAmount.setText(CurrencyFormatter.formatPlain(value));
        }
    }

    @Override
    public void onImageSaved(String savedImageName) {
        // A blank name is ignored. A real one is marked for upload and cancels any earlier
        // removal.
        if (savedImageName != null && savedImageName.trim().length() > 0) {
            imageName = savedImageName;
            uploadImage = true;
            deleteImage = false;
            showImage();
        }
    }

    private void removeImage() {
        // The delete flag makes the next save clear both the image name and the server URL.
        imageName = null;
        uploadImage = false;
        deleteImage = true;
        showImage();
    }

    private void showImage() {
        boolean hasImage = imageName != null && imageName.trim().length() > 0;
        binding.imageFrame.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        binding.deleteImageBtn.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            // The image belongs to the expense's creator when known; otherwise it belongs to the
            // signed-in user.
            String ownerId = transaction != null && transaction.getCreatedUserId() != null
                    ? transaction.getCreatedUserId() : UserSession.getSignedInUserId2();
            new IconLoader().setImageOrDownloadByGlide(requireActivity(), imageName, ownerId, binding.imageAttachment);
        } else {
            binding.imageAttachment.setImageDrawable(null);
        }
    }

    /**
     * Checks the input, fills the expense model and hands it to AddExpenseAsyncHandler. An edit
     * passes the kind of change, so the handler knows whether to recreate a past-dated expense.
     */
    private void saveExpense() {
        hideSoftInputKeypad(getActivity());
        Double amount;
        try {
            // Some traces: text that is not a number shows invalid amount; a null result shows
            // enter amount; a negative value shows invalid amount. Zero passes these checks.
            amount = CurrencyFormatter.parseAmount(binding.editTextAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            displayErrorMessage(getString(R.string.error_invalid_amount));
            return;
        }
        if (amount == null) {
            displayErrorMessage(getString(R.string.error_enter_amount));
            return;
        }
        if (amount < 0) {
            displayErrorMessage(getString(R.string.error_invalid_amount));
            return;
        }
        if (selectedCategory == null) {
            displayErrorMessage(getString(R.string.label_select_category));
            return;
        }
        String notes = binding.editTextNotesInfo.getText().toString().trim();
        if (notes.isEmpty()) {
            notes = null;
        }
        // The notes are recorded for later suggestions before the expense itself is saved.
        TransactionAsyncHandler.Companion.getInstance().saveNotes2(notes, TransactionModel.TRANSACTION_TYPE_EXPENSE);

        // Only an id above zero counts as an edit; new and copied expenses are saved as new.
        boolean isEdit = transaction != null && transaction.getId() != null && transaction.getId() > 0;
        TransactionEditType editType = null;
        if (isEdit) {
            // The old amount uses the same rule as the form: the currency amount when it is
            // non-zero, otherwise the amount.
            Double oldAmount = transaction.getCurrencyAmount() != null && transaction.getCurrencyAmount() != 0
                    ? transaction.getCurrencyAmount() : transaction.getAmount();
            // Edit kinds take precedence in this order: account or amount, then date, then
            // everything else. For example, changing 50 to 60 and also the date gives
            // EDIT_ACCOUNT_OR_AMOUNT. Because the model is updated in place, later saves compare
            // against the new values, so the flag keeps that kind for the rest of this edit.
            if (accountOrAmountEdited || oldAmount == null || oldAmount.doubleValue() != amount.doubleValue()
                    || AccountUtils.isDifferent(transaction.getAccountId(), account != null ? AccountUtils.getBaseAccountId(account) : null)) {
                editType = TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT;
                accountOrAmountEdited = true;
            } else if (originalDate != null && !DateUtils.isSameDay(originalDate, date)) {
                editType = TransactionEditType.EDIT_DATE_OR_RECURRING_TYPE;
            } else {
                editType = TransactionEditType.EDIT_COMMON_PARAMS;
            }
        }

        // Edits and copies fill in the model they already hold. New and copied expenses also get a
        // type, status, create date and device id.
        TransactionModel expense = transaction != null ? transaction : new TransactionModel();
        if (!isEdit) {
            expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
            expense.setStatus(TransactionModel.STATUS_ACTIVE);
            expense.setCreateDate(new Date(System.currentTimeMillis()));
            expense.setDeviceId(TimelyBillsApplication.getDeviceId());
        }
        // For a foreign-currency account the entered value is the currency amount and amount is
        // its base-currency value; without a cached rate the entered value stays the amount.
        double baseAmount = AccountUtils.isBaseCurrencyAccount(account) ? 0 : AccountUtils.convertToBaseCurrency(amount, account);
        // For example, entering 100 with a converted value of 80 stores amount 80 and currency
        // amount 100. A converted value of 0 stores amount 100 and no currency amount.
        expense.setAmount(baseAmount > 0 ? baseAmount : amount);
        expense.setCurrencyAmount(baseAmount > 0 ? amount : null);
        expense.setDateTime(date);
        // Every date part is derived from the same start-of-day date.
        expense.setDayOfYear(DateUtils.dayOfYear(date));
        expense.setTime(date.getTime());
        expense.setMonth(DateUtils.getMonthIndex(date));
        expense.setYear(DateUtils.getYear(date));
        expense.setWeek(DateUtils.weekOfYear(date));
        expense.setDateLong(DateUtils.toCompactLong(date));
        expense.setCategoryId(selectedCategory.getId());
        expense.setCategoryName(selectedCategory.getName());
        expense.setNotes(notes);
        if (account != null) {
            expense.setAccountId(AccountUtils.getBaseAccountId(account));
            expense.setAccountUserId(account.getUserId());
            expense.setAccountTitle(AccountUtils.buildAccountTitle(account));
            expense.setCurrencyCode(account.getCurrencyCode());
            // A manual account's balance is kept by the app.
            if (account.getOnlineAccount() == null || !account.getOnlineAccount()) {
                expense.setUpdateBalance(Boolean.TRUE);
            }
        } else {
            // With no account, the account fields are cleared, but the currency code keeps its
            // earlier value.
            expense.setAccountId(null);
            expense.setAccountUserId(null);
            expense.setAccountTitle(null);
        }
        // A new or kept image name is stored; the upload-pending flag is set only for a newly
        // saved photo. A removed photo clears both the name and the server URL.
        if (imageName != null && imageName.trim().length() > 0) {
            expense.setImage(imageName);
            if (uploadImage) {
                expense.setIsImageUploaded(Boolean.FALSE);
            }
        } else if (deleteImage) {
            expense.setImage(null);
            expense.setImageServerUrl(null);
        }
        expense.setIsModified(Boolean.TRUE);
        expense.setLastModifyTime(System.currentTimeMillis());
        // Kept so that a second save in this form reuses the filled model.
        transaction = expense;

        CategoryHelper.updateRecentCategory2(selectedCategory.getId());
        ArrayList<TransactionModel> expenseList = new ArrayList<>();
        expenseList.add(expense);
        showProgressDialog(null);
        // The handler reports the saved id to onResult through this fragment. On success, a
        // TransactionRefreshEvent is posted; on error, the progress dialog closes and a generic
        // message is shown.
        new AddExpenseAsyncHandler().addExpenseAndNotify(expenseList, requireActivity(), this, editType, new TaskResult<Object>() {
            @Override
            public void onSuccess(Object result) {
                hideProgressDialog();
                EventBus.getDefault().post(new TransactionRefreshEvent(true));
            }

            @Override
            public void onError(ApiException e) {
                LogUtil.error(logger, "saveExpense()...error: " + e.getMessage(), e);
                hideProgressDialog();
                displayErrorMessage(getString(R.string.error_unknown));
            }
        });
    }

    /**
     * Called by AddExpenseAsyncHandler with the saved expense id (result code 20). Returns to the
     * account detail when opened from there, to the transaction detail after an edit, and to the
     * app's start screen otherwise.
     */
    @Override
    public void onResult(Object response, int resultCode) {
        // Any other result code leaves the user on the form.
        if (resultCode != 20) {
            return;
        }
        Context context = getActivity() != null ? getActivity() : TimelyBillsApplication.getAppContext();
        Intent intent;
        // The caller name is compared without regard to case.
        if (callbackActivityName != null && callbackActivityName.equalsIgnoreCase(AccountDetailActivity.class.getName())) {
            intent = new Intent(context, AccountDetailActivity.class);
            if (account != null) {
                intent.putExtra("account_id", account.getId());
            }
        } else if (itemId != null) {
            intent = new Intent(context, TransactionDetailActivity.class);
            // An Integer response is used as the saved id; any other response keeps the original
            // item id.
            intent.putExtra("item_id", response instanceof Integer ? response.toString() : itemId);
        } else {
            intent = new Intent(context, AppStartupActivity.class);
            intent.putExtra("transaction_type", TransactionModel.TRANSACTION_TYPE_EXPENSE);
            intent.putExtra("menu_spending", true);
        }
        // CLEAR_TOP together with SINGLE_TOP brings back an existing target activity instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("view_updated", true);
        startNextScreen(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
