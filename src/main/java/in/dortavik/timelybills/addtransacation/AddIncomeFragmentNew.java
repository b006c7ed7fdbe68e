/*
 * Runs the add-and-edit form for an income entry. In onCreate it reads the fragment arguments, may
 * load an existing transaction by id (for recurring edits it switches to, or separately loads, a
 * related row from getRecurringTransactionForRecurringId2), and picks an account. In onCreateView
 * it binds the widgets, wires their listeners and fills them from that transaction. Picker and
 * dialog callbacks for account, category, date, time, repeat, calculator, currency conversion and
 * refund write into shared fields such as account, categoryIdValue, date, time, the repeat
 * settings and baseCurrencyAmount. addIncome2, started from the options menu, validates those
 * fields, records in editParams and editMode which parts of an existing entry changed, builds the
 * model and hands it to an async handler as either a refund or an ordinary income save. The
 * handler reports back through onResult, which opens the next screen and finishes the activity.
 */
package in.dortavik.timelybills.addtransacation;

import in.dortavik.timelybills.databinding.FragmentAddIncomeNewBinding;

import app.common.listener.AsyncTaskListener;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.util.DateUtils;
import app.util.StringUtil;
import app.util.TransactionEditType;
import app.util.TransactionHelper;
import app.util.IconUtils;
import app.util.UserSession;
import app.util.AmountFormatter;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.PendingLabelUpdates;
import app.util.Tracer;
import app.util.AccountUtils;

import app.media.ImageManager;
import app.bills.notify.BillNotificationHelper;
import app.budget.CarryForwardManager;
import app.budget.BudgetSelectionHelper;
import app.notification.GoalNotifier;
import app.selector.AccountActionListener;
import app.selector.CategorySelectListener;
import app.selector.RepeatOptionListener;
import app.alerts.TransactionQueryService;
import app.alerts.GoalRepository;
import app.alerts.IncomeCategoryService;
import app.alerts.UserDao;
import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import exception.ApiException;
import app.api.ImageLoader;
import org.greenrobot.eventbus.EventBus;
import app.events.TransactionRefreshEvent;
import app.budget.listener.CurrencyConversionListener;
import app.callback3.ValueListener;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountDetailActivity;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountSelectionDialogNew;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.bottomdialogs.CurrencyConversionBottomDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AddIncomeAsyncHandler;
import in.dortavik.timelybills.asynchandler.TransactionAsyncHandler;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.expensemanager.calc.CalculatorBottomSheetDialogFragment;
import in.dortavik.timelybills.expensemanager.calc.CalculatorImpl;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.fragment.AddTransactionBaseFragment;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RepeatOptionData;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserModel;
import in.dortavik.timelybills.view.AssignToBottomDialog;
import in.dortavik.timelybills.view.ShowErrorBottomSheetDialog;
import in.dortavik.timelybills.view.ShowInfoMessageBottomSheet;
import in.dortavik.timelybills.view.selectRefundExpenseBottomSheet;

import java.sql.SQLException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the listener for every picker, dialog and async task it starts, so each callback
 * below only updates fields; nothing is saved until addIncome2 reads them together.
 */
public class AddIncomeFragmentNew extends AddTransactionBaseFragment implements AsyncTaskListener,
		DatePickerDialog.OnDateSetListener, AccountActionListener,
		CategorySelectListener,
		ValueListener, RepeatOptionListener,
		selectRefundExpenseBottomSheet.OnItemClickListener,
        View.OnClickListener, CurrencyConversionListener {

	private static final Logger logger = LoggerFactory.getLogger(AddIncomeFragmentNew.class);

	/**
	 * Entry being edited, or null for a new one. onCreate may replace it with the row returned for
	 * the series when all occurrences are edited, and addIncome2 replaces it with the model built
	 * for saving.
	 */
	private TransactionModel transaction = null;
    private String itemId;
    /**
     * Set only for a single-occurrence edit of a recurring entry; its repeat settings are shown
     * read-only in the repeat field by onCreateView.
     */
    private TransactionModel occurrenceTransaction = null;
    private FragmentAddIncomeNewBinding binding;
    private SharedPreferences preferences;
    private CalculatorBottomSheetDialogFragment calculatorDialog;

    private AccountSelectionDialogNew accountDialog;

	private CategorySelectGridDialog categoryDialog;

    /**
     * Class name of the screen that opened this one; onResult compares it case-insensitively with
     * AccountDetailActivity to choose where to go after saving.
     */
    private String callerActivity = null;
    /**
     * One of the AbstractFragmentV4 edit-type constants taken from the arguments; null when no
     * edit type was passed, which is how new entries are created.
     */
    private Integer editType = null;
    /**
     * Becomes true when the save task reports back and is passed as "view_updated" to whichever
     * screen onResult opens.
     */
    private boolean viewUpdated = false;
    /**
     * Day-start date of the entry. It comes from the arguments (the occurrence's date), from the
     * stored transaction, or from today in onCreateView, and is replaced by applySelectedDate.
     */
    private Date date = null;

    private String accountId = null;
    protected String categoryId = null;
    private ArrayAdapter repeatAdapter = null;
    /**
     * True when a repeat is chosen with neither an end date nor an end count; passed to
     * buildTransaction with the other repeat settings.
     */
    private boolean repeatForever = false;
    /**
     * Date of a persisted entry as it was loaded; addIncome2 compares it by day with date to
     * detect a moved entry and then sends it as the previous date.
     */
    private Date originalDate = null;
    private Integer repeatCategoryId = null;
    private Integer repeatCount = null;
    private EditText repeatEndsField;
    private Integer repeatEndsCount = null;
    private Date repeatEndsDate = null;
    private IncomeCategory selectedCategory = null;

    private Integer categoryIdValue = null;
    private String recurringRule = null;
    private List repeatedValues = null;
    /**
     * Tells onDateSet whether the picked day is the entry date or the repeat end date; every
     * picker opened in this fragment sets DATE_MODE_START first.
     */
    private int dateFieldMode = DATE_MODE_START;
	/**
	 * Boxed Integer constants compared with the int field, so each comparison unboxes them.
	 */
	public static Integer DATE_MODE_START = 0;
	public static Integer DATE_MODE_END = 1;

    private String currencyCode = null;
    private BillCategory billCategory2 = null;
    /**
     * Expense chosen to be refunded. Together with the refund category it sends addIncome2 down
     * the saveRefund path; it is cleared when another category is chosen.
     */
    private TransactionModel refundTransaction = null;
    /**
     * Not read or written anywhere in the code here.
     */
    Date pendingDate = null;
    Integer pendingCount = null;

    /**
     * Kind of edit passed to the async handler. Account, amount or account-reset changes set
     * EDIT_ACCOUNT_OR_AMOUNT, and a date change sets EDIT_DATE_OR_RECURRING_TYPE only when that
     * stronger value isn't already set.
     */
    private TransactionEditType editMode = null;
    /**
     * Change flags keyed "edit_param_*_changed" with value TRUE. No code here removes a key, so a
     * flag set once stays for the fragment's life; addIncome2 attaches the map to the model with
     * setEditParamFlags.
     */
    private HashMap editParams = new HashMap();
    /**
     * Time of day shown in timeText, taken from the stored trxTime or from the current hour and
     * minute, and replaced by the time picker.
     */
    private LocalTime time;

    /** Label over the form while one occurrence or the future of a series is edited. */
    private TextView editingLabelTv;
    /** Row with the amount in the base currency, shown for an account in another currency. */
    private RelativeLayout amountConversionRowRL;
    private TextView baseCurrencyAmountTv;
    private ImageView changeConversionIv;
    /** The entered amount in the base currency; null when no conversion applies. */
    private Double baseCurrencyAmount = null;

    /**
     * Category grid callback: the chosen model is converted to an IncomeCategory and applied, the
     * label flag is not used, and the grid is dismissed afterwards.
     */
    @Override
    public void onCategorySelected(CategoryModel category, boolean label) {
        selectCategory3(CategoryHelper.toIncomeCategory(category,null));
        if (categoryDialog != null) {
            categoryDialog.dismiss();
        }
    }

    /**
     * Refresh callback from the account flow; it clears the selected account and everything that
     * depends on it.
     */
    @Override
    public void onRefresh() {
        resetAccountSelection();
    }

    public IncomeCategory getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Callback from the refund bottom sheet. A null selection is ignored, so an earlier refund
     * choice stays in place.
     */
    @Override
    public void onTransactionSelected(TransactionModel transactionModel) {
        // display TransactionModel info
        if(transactionModel != null) {
            refundTransaction = transactionModel;
            showRefundInfo(transactionModel);
        }
    }

    /**
     * An account with an id becomes the current account; one without an id opens the add-account
     * flow with this fragment as listener. The conversion row is then reworked and the account
     * dialog dismissed; exceptions are logged, so the dialog still closes.
     */
    @Override
    public void onAccountSelected(AccountModel selectedAccount) {
        try {
            if (selectedAccount != null) {
                if (selectedAccount.getId() != null) {
                    showAccountDetail2(selectedAccount);
                    this.account = selectedAccount;
                    showAccountDetail2(selectedAccount);
                    // Remembers this account as the last one chosen.
                    TransactionHelper.setLastAccountSelected2(selectedAccount.getId(),logger);
                    // In a group, the family share setting of the chosen account decides
                    // familyShare; a null setting means false.
                    if(UserSession.isInGroup()){
                        if(selectedAccount.getFamilyShare()!=null){
                             this.familyShare=selectedAccount.getFamilyShare();
                        }else{
                            this.familyShare=false;
                        }
                        updateAssigneeUI2(currentUserId,familyShare);
                    }
                    // A budget chosen earlier that doesn't match the new account is cleared after
                    // a message, and the budget list is filtered again for the current category so
                    // only matching budgets are offered.
                    CategoryBudgetData billingData = selectedBudget;
                    if(billingData != null && ! (isBudgetAccountMatched(billingData)) ){
                        showMessageDialog(getString(R.string.alert_title), TimelyBillsApplication.getAppContext().getString(R.string.error_budget_account_mismatch));
                        clearBudgetSelection();
                        if(selectedCategory != null){
                            filterCategoryBudgetList(selectedCategory,true,2);
                        }
                    }
                } else {
                    this.accountSelectListener = this;
                    AccountUtils.openAddAccount(this, getActivity());
                }
                // The conversion row is hidden first and shown again only for an account outside
                // the base currency with a non-blank amount typed, so a converted figure from the
                // previous account is never left on screen. For example, 100 typed and then a
                // foreign account picked shows the row with 100 converted at the stored rate.
                if(amountConversionRowRL != null) {
                    amountConversionRowRL.setVisibility(View.GONE);

                    if (AccountUtils.isBaseCurrencyAccount(selectedAccount)) {
                        if(baseCurrencyAmount != null) {
                            baseCurrencyAmount = 0D;
                        }
                    } else {
                        if (binding.amountEditText.getText() != null &&
                                !binding.amountEditText.getText().toString().trim().isEmpty()) {
                            amountConversionRowRL.setVisibility(View.VISIBLE);
                            loadAmountInBaseCurrency(binding.amountEditText.getText().toString().trim(), selectedAccount);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onSelectServiceProviderInteraction()...Unknown exception occurred:", e);
        }
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
    }

    /**
     * Short toast; addIncome2 uses it for validation and save errors.
     */
    @Override
    public void displayErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        
    }

    /**
     * Only task types 23 and 20 are acted on; any other type is ignored. An Integer result is read
     * as the saved entry's id and forwarded to the next screen when positive.
     */
    @Override
    public void onResult(Object result, int taskType) {
        LogUtil.info(logger, "asyncTaskCompleted()...start ");

        if (taskType == 23 || taskType == 20) {
            viewUpdated = true;

            Context context;
            Integer id = null;
            if (result != null && result instanceof Integer) {
                try {
                    id = (Integer) result;
                } catch (Throwable ex) {
                    LogUtil.error(logger, "asyncTaskCompleted()...unknown exception:", ex);
                }
            }

            // When the fragment is already detached, the application context is used so the intent
            // can still be built.
            if (getActivity() != null) {
                context = getActivity();
            } else {
                context = TimelyBillsApplication.getAppContext();
            }
            // Destination order: the account detail screen if it opened this form, else the
            // transaction detail screen when an existing item was edited, else the startup screen.
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of that screen to the front
            // instead of stacking a new one.
            if (callerActivity != null
                    && callerActivity.equalsIgnoreCase(AccountDetailActivity.class.getName())) {
                Intent accountDetailIntent = new Intent(context, AccountDetailActivity.class);
                accountDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                accountDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                if (account != null) {
                    accountDetailIntent.putExtra("account_id", account.getId());
                }
                accountDetailIntent.putExtra("view_updated", viewUpdated);
				startNextScreen(accountDetailIntent);
            } else if (itemId != null ) {
                Intent transDetailIntent = new Intent(context, TransactionDetailActivity.class);
                transDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                transDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                transDetailIntent.putExtra("view_updated", viewUpdated);
                // A positive id from the task wins: a result of 57 sends "57", while a null or
                // zero result sends the item id this form was opened with.
                if (id != null && id > 0) {
                    transDetailIntent.putExtra("item_id", id.toString());
                } else {
                    transDetailIntent.putExtra("item_id", itemId);
                }
                if (this.date != null) {
                    transDetailIntent.putExtra("date", this.date);
                }
				startNextScreen(transDetailIntent);
            } else {
                Intent startupIntent = new Intent(context, AppStartupActivity.class);
                startupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startupIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startupIntent.putExtra("view_updated", viewUpdated);
                // The startup screen gets the same transaction type value 2 that this fragment
                // sets in onCreateView and onResume.
                startupIntent.putExtra("transaction_type", 2);
                startupIntent.putExtra("menu_spending", true);
                if (id != null && id > 0) {
                    startupIntent.putExtra("item_id", id.toString());
                }
				startNextScreen(startupIntent);
            }

            // The hosting activity is closed after the next screen starts; any error from finish
            // is swallowed.
            if (getActivity() != null) {
                try {
                    getActivity().finish();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Copies the chosen repeat settings. repeatForever is true only when both the end date and the
     * end count are null, so a monthly repeat ending after 12 times gives false. A null data
     * object keeps the earlier settings but the text and card are still refreshed.
     */
    @Override
    public void onRepeatOptionSelected(RepeatOptionData data) {
        if (data != null) {
            this.repeatCategoryId = data.getRepeatCategoryId();
            this.recurringRule = data.getRecurringRule();
            this.repeatCount = data.getRepeatCount();
            this.repeatEndsDate = data.getRepeatEndsDate();
            this.repeatEndsCount = data.getRepeatEndsCount();

            if (this.repeatEndsDate != null || this.repeatEndsCount != null) {
                this.repeatForever = false;
            } else {
                this.repeatForever = true;
            }
        }
        // Without a positive repeat category the field goes back to the "not set" text in the
        // default color.
        if (repeatCategoryId != null && repeatCategoryId > 0) {
            refreshRepeatSummary();
        } else {
            if (binding.repeatText != null) {
                binding.repeatText.setText(getActivity().getResources().getString(R.string.label_repeat_not_set));
                binding.repeatText.setTextColor(IconUtils.getTextColorDefault(getActivity(), null));
            }
        }
        updateRepeatVisibility();
    }

    /**
     * Calculator result: the dialog is always dismissed, and a non-null value replaces the amount
     * text with two decimals, which in turn runs the amount watcher and its conversion.
     */
    @Override
    public void onValue(Double amount) {
        calculatorDialog.dismiss();
        if(amount != null) {
            binding.amountEditText.setText(CurrencyFormatter.formatPlainTwoDecimal(amount));
        }
    }

    /**
     * Only conversion results with CALLING_TYPE_1 are handled. A non-positive amount is displayed
     * but not stored, so baseCurrencyAmount keeps its earlier value. For a persisted entry the
     * converted flag is set when it had no currency amount or the new base figure differs from its
     * stored amount: stored 80.0 and 85.0 entered sets the flag.
     */
    @Override
    public void onAmountChanged(int requestCode, double amount) {
        if(requestCode == CurrencyConversionBottomDialog.CALLING_TYPE_1){
            if(amount > 0) {
                this.baseCurrencyAmount = amount;
            }
            if(baseCurrencyAmountTv != null) {
                baseCurrencyAmountTv.setText(CurrencyFormatter.getDefaultCurrencyCode() + " " + AmountFormatter.formatAmount(amount));
            }
            if (baseCurrencyAmount != null && baseCurrencyAmount > 0) {
                if (transaction != null && transaction.getId() != null) {
                    if (transaction.getCurrencyAmount() == null
                            || !baseCurrencyAmount.equals(transaction.getAmount())) {
                        editParams.put("edit_param_converted_changed", Boolean.TRUE);
                    }
                }
            }
        }
    }

    /**
     * Dispatches by view id: the conversion icon opens the conversion dialog for the typed amount
     * and current account, the clear icon drops the account, and the note label icon opens the
     * label sheet.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.changeConversionIv) {
            selectedCurrencyConversionListener = this;
            handleCurrencyConversionClick(binding.amountEditText.getText().toString(), account);
        } else if(v.getId() == R.id.clearAccountIv) {
            resetAccountSelection();
        } else if(v.getId() == R.id.noteLabelIv)
            openSelectLabelBottomSheet();
    }

    /**
     * No arguments, so onCreate falls back to the default account and onCreateView to today's
     * date.
     */
    public static AddIncomeFragmentNew createInstance() {
        return new AddIncomeFragmentNew();
    }

    /**
     * The model travels serialized under "tnx_model" and onCreate uses it as the form's entry
     * without a database read.
     */
    public static AddIncomeFragmentNew createInstanceForEdit(TransactionModel transaction) {
        AddIncomeFragmentNew addTransactionFragment = new AddIncomeFragmentNew();
        Bundle args = new Bundle();
        args.putSerializable("tnx_model", transaction);
        addTransactionFragment.setArguments(args);
        return addTransactionFragment;
    }

    /**
     * Only non-null values go into the bundle, so onCreate's containsKey checks leave the matching
     * fields at their defaults.
     */
    public static AddIncomeFragmentNew createInstanceWithParams(String transId, Integer editType, String categoryId, String callerActivity, String accountId) {
        AddIncomeFragmentNew addTransactionFragment = new AddIncomeFragmentNew();
        Bundle args = new Bundle();
        if (transId != null) args.putString("item_id", transId);
        if (editType != null)
            args.putInt("edit_type", editType);
        if (categoryId != null)
            args.putString("category_id", categoryId);
        if (callerActivity != null)
            args.putString("caller_activity", callerActivity);
        if (accountId != null)
            args.putString("account_id", accountId);
        addTransactionFragment.setArguments(args);
        return addTransactionFragment;
    }

    /**
     * The item id is always put, so onCreate reads it even when null, and a null id leaves itemId
     * null; the date is the occurrence being edited.
     */
    public static AddIncomeFragmentNew createInstanceForItem(String itemId, Integer editType, Date date, String callerActivity) {
        AddIncomeFragmentNew addTransactionFragment = new AddIncomeFragmentNew();
        Bundle args = new Bundle();
        args.putString("item_id", itemId);
        if (editType != null)
            args.putInt("edit_type", editType);
        if (date != null)
            args.putSerializable("date", date);
        if (callerActivity != null)
            args.putString("caller_activity", callerActivity);
        addTransactionFragment.setArguments(args);
        return addTransactionFragment;
    }

    /**
     * Reads the arguments, may load the entry from the database, and chooses the starting account.
     * All of this runs before onCreateView, which fills the form from the fields set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.info(logger, "onCreate()...start ");
        // Starts a trace that onDestroyView stops.
        Tracer.getInstance().startTrace("TRACER_Add_Income");
        setHasOptionsMenu(true);

        // check any params pass to activity
        if (getArguments() != null) {
            if (getArguments().containsKey("item_id")) {
                itemId = getArguments().getString("item_id");
            }
            if (getArguments().containsKey("caller_activity")) {
                callerActivity = getArguments().getString("caller_activity");
            }
            if (getArguments().containsKey("edit_type")) {
                editType = getArguments().getInt("edit_type",
                        AbstractFragmentV4.EDIT_TYPE_DEFAULT);
            }
            if (getArguments().containsKey("category_id")) {
                categoryId = getArguments().getString("category_id");
            }
            if (getArguments().containsKey("account_id")) {
                accountId = getArguments().getString("account_id");
            }
            if (getArguments().containsKey("date")) {
                date = (Date) getArguments().getSerializable("date");
            }
            if (getArguments().containsKey("tnx_model")) {
                transaction = (TransactionModel) getArguments().getSerializable("tnx_model");
            }

            // check for edit transaction
            if (itemId != null) {
                try {
                    transaction = getApplicationDao().readSingleValue(TransactionModel.class, itemId);
                    if (transaction != null) {
                        // For edits of all occurrences or all future ones, a loaded row without a
                        // positive recurring category is replaced by the row
                        // getRecurringTransactionForRecurringId2 returns. For the future-only case
                        // the loaded row's own date is kept in date first, when no date argument
                        // was given, so the form starts from that occurrence.
                        if (transaction.getRecurringIdLong() != null) {
                            if (editType != null
                                    && (editType.intValue() == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT
                                    || editType.intValue() == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE)) {
                                if (transaction.getRecurringCategoryId() == null
                                        || transaction.getRecurringCategoryId().intValue() <= 0) {
                                    // get transaction for the parent id
                                    TransactionModel recurringTrans = getExpenseDS().getRecurringTransactionForRecurringId2(transaction);
                                    if (recurringTrans != null) {
                                        if (editType == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE
                                                && date == null) {
                                            date = transaction.getDateTime();
                                        }
                                        transaction = recurringTrans;
                                    }
                                }

                            } else if (editType != null
                                    && editType.intValue() == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE) {
                                occurrenceTransaction = getExpenseDS()
                                        .getRecurringTransactionForRecurringId2(transaction);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error("Error in fetching TransactionModel for id:" + itemId, e);
                }
            }
        }

        // Without an account argument, the default account is used. A deleted account is ignored,
        // leaving account null.
        if (accountId == null) {
            accountId = AccountUtils.getDefaultTransactionAccount();
        }

        if (accountId != null) {
            AccountModel account = AccountDataManager.getInstance().getAccountById(accountId);
            if (account != null) {
                // A null status counts as active. A null family share on the account becomes false
                // before the assignee row is updated.
                if (account.getStatus() == null || (account.getStatus().intValue() != AccountModel.STATUS_DELETED)) {
                    this.account = account;
                    if(account.getFamilyShare()!=null){
                        this.familyShare=account.getFamilyShare();
                    }else{
                        this.familyShare=false;
                    }
                    updateAssigneeUI2(currentUserId,familyShare);
                }
            }
        }
    }

    /**
     * Inflates the layout and copies its views into the shared fields the label, budget and photo
     * helpers work on; those copies must happen before setupLabelSelection and
     * initializeMultiPhoto3 run. Listeners are then wired, the form is filled from the entry if
     * one exists, and the budget list, account row, conversion row, notes suggestions and assignee
     * row are set up last.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view from the layout resource
        binding = FragmentAddIncomeNewBinding.inflate(inflater, container, false);
        LinearLayout rootView = binding.getRoot();
        LogUtil.info(logger, "onCreateView()...start ");
        if (rootView != null) {
            notesInput = binding.notesEditText;
            editingLabelTv = binding.editingLabel;
            budgetListLayout = binding.budgetListLayout;
            categoryLayout = binding.categoryLayout;
            budgetLabelView = binding.budgetLabel;
            availableBudgetView = binding.availableBudget;
            amountConversionRowRL = binding.amountConversionRow;
            baseCurrencyAmountTv = binding.baseCurrencyAmountText;
            changeConversionIv = binding.changeConversionIcon;
            photoPlaceholderView = binding.photoPlaceholder;
            photoListView = binding.photoRecyclerView;
            photoContainer = binding.photoContainer;
            photoPreview = binding.photoPreview;
            addLabelButton = binding.addLabelButton;
            labelHintView = binding.labelHint;
            labelChipGroup = binding.labelChipGroup;
            recentLabelChipGroup = binding.recentLabelChipGroup;
        }

        // Type value used by the shared budget and notes helpers; onResume sets it again.
        transactionType = 2;
        binding.clearAccountIcon.setOnClickListener(this);
        setupLabelSelection();
        // Notes suggestions default to on when the preference has never been written.
        preferences = TimelyBillsApplication.getPreferences();
        if(preferences != null) {
            notesSuggestionEnabled = preferences.getBoolean("enable_notes_auto_suggestion", true);
        }
        if(notesSuggestionEnabled) {
            binding.notesSuggestionToggle.setBackground(getResources().getDrawable(R.drawable.bg_notes_suggestion_on));
        } else {
            binding.notesSuggestionToggle.setBackground(getResources().getDrawable(R.drawable.bg_notes_suggestion_off));
        }
        if(categoryLayout != null){
            categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBudgetSelectionBottomSheet();
                }
            });
        }
        if (binding.notesSuggestionToggle != null) {
            // Each tap flips the setting, stores it with apply, swaps the toggle background and
            // shows a message sheet; turning it off also clears suggestions already on screen.
            binding.notesSuggestionToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = TimelyBillsApplication.getAppContext().getString(R.string.message_repeat_title);
                    String message;
                    notesSuggestionEnabled = !notesSuggestionEnabled;
                    if(preferences != null) {
                        preferences.edit().putBoolean("enable_notes_auto_suggestion", notesSuggestionEnabled).apply();
                    }
                    if(notesSuggestionEnabled) {
                        message = TimelyBillsApplication.getAppContext().getString(R.string.text_notes_suggestion_on);
                        binding.notesSuggestionToggle.setBackground(getResources().getDrawable(R.drawable.bg_notes_suggestion_on));
                    } else {
                        message = TimelyBillsApplication.getAppContext().getString(R.string.text_notes_suggestion_off);
                        binding.notesSuggestionToggle.setBackground(getResources().getDrawable(R.drawable.bg_notes_suggestion_off));
                        clearNotesSuggestions();
                    }
                    showMessageBottomSheet(title, message, null);
                }
            });
        }
        if (binding.amountEditText != null) {
            binding.amountEditText.setOnClickListener(v -> focusAmountField(v));
            // Every keystroke works out the base-currency figure again: the row is hidden first
            // and shown only when the account isn't in the base currency and the text isn't blank.
            binding.amountEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(amountConversionRowRL != null) {
                        amountConversionRowRL.setVisibility(View.GONE);
                        if (!AccountUtils.isBaseCurrencyAccount(account)) {
                            if (s != null && !s.toString().trim().isEmpty()) {
                                amountConversionRowRL.setVisibility(View.VISIBLE);
                                loadAmountInBaseCurrency(s.toString().trim(), account);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        if (binding.dateEditText != null) {
            // Defaults to the start of today; transactionDate holds the same day for budget range
            // checks.
            if (date == null) {
                date = DateUtils.getDayStart(new Date(System.currentTimeMillis()));
            }
            transactionDate = DateUtils.getDayStart(date);
            binding.dateEditText.setText(DateUtils.formatDate(date));
            // Focus, a tap on the field and a tap on the whole row all set DATE_MODE_START and
            // open the picker at the current date, and the soft keyboard is kept from showing on
            // focus.
            binding.dateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        dateFieldMode = DATE_MODE_START;
                        // show date picker
                        showDatePickerDialog(date);
                    }
                }
            });

            binding.dateEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateFieldMode = DATE_MODE_START;
                    // show date picker
                    showDatePickerDialog(date);
                }
            });

            binding.dateRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateFieldMode = DATE_MODE_START;
                    // show date picker
                    showDatePickerDialog(date);
                }
            });

            binding.dateEditText.setShowSoftInputOnFocus(false);

            // time picker
            if (binding.timeText != null) {
                // A stored time is converted to LocalTime; otherwise the current hour and minute
                // are used, with seconds dropped.
                if (transaction != null && transaction.getTrxTime() != null) {
                    // convert the stored transaction time to LocalTime
                    time = DateUtils.toLocalTime(transaction.getTrxTime());
                    displayTime(time);
                } else {
                    Calendar now = Calendar.getInstance();
                    time = LocalTime.of(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
                    displayTime(time);
                }
                binding.timeText.setOnClickListener(v -> onTimeFieldClicked(v));
            }
        }

        if (binding.currencySymbolText != null) {
            binding.currencySymbolText.setText(CurrencyFormatter.getCurrencySymbol());
        }

        if (binding.repeatText != null) {
            try {
                binding.repeatText.setText(getActivity().getResources().getString(R.string.label_repeat_not_set));
                repeatAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, NotificationRepeatCategory.values());
                // The dialog is built on each tap from the current repeat settings. A persisted
                // entry shows an error sheet instead, so its repeat can't be changed from this
                // form.
                binding.repeatText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RepeatOptionData repeatOptionData = new RepeatOptionData(date, repeatCategoryId, recurringRule, repeatCount, repeatEndsDate, repeatEndsCount, null, false);

                        if(AddIncomeFragmentNew.this.transaction != null && transaction.getId() != null) {
                            // non editable field message bottom sheet
                            new ShowErrorBottomSheetDialog(getResources().getString(R.string.error_cannot_change),
                                    getResources().getString(R.string.title_error))
                                    .show(requireActivity().getSupportFragmentManager(), "df");
                        } else {
                            RepeatBottomDialog bottomSheetBtnSheet = new RepeatBottomDialog(repeatOptionData, AddIncomeFragmentNew.this, false);
                            bottomSheetBtnSheet.show(((AppCompatActivity) AddIncomeFragmentNew.this.getContext()).getSupportFragmentManager(), "df");
                        }
                   }
                });
            } catch (Exception e) {
                LogUtil.error(logger, "Error in setting repeat category spinner.", e);
            }
        }

        if (photoContainer != null) {
            photoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addPhotoIfAllowed();
                }
            });
        }

        if (binding.categorySelectRow != null) {
            binding.categorySelectRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        openCategorySelector();
                }
            });
        }

        // The calculator button is shown and wired only when calculators are allowed.
        if (CalculatorImpl.INSTANCE.isCalculatorAllowed()) {
            binding.calculatorButton.setOnClickListener(v -> openCalculator(v));
            binding.calculatorButton.setVisibility(View.VISIBLE);
        }

        initializeMultiPhoto3();

        if (transaction != null) {
            // The owner is the entry's creator, or the signed-in user when the creator id is null
            // or empty.
            this.currentUserId = (transaction.getCreatedUserId()!=null && !transaction.getCreatedUserId().isEmpty())
                    ? transaction.getCreatedUserId()
                    : UserSession.getSignedInUserId2();
            this.familyShare = transaction.getFamilyShare();
            recurringId = transaction.getBudgetIds();
            if(transaction.getIncludeBudget() != null) {
                budgetEnabled = transaction.getIncludeBudget();
            }
            if (transaction.getCurrencyCode() != null) {
                this.currencyCode = transaction.getCurrencyCode();
                binding.currencySymbolText.setText(CurrencyFormatter.getCurrencySymbolFor(transaction.getCurrencyCode()));
            }
            if (transaction.getAmount() != null) {
                if (binding.amountEditText != null) {
                    binding.amountEditText.setText(CurrencyFormatter.formatPlainTwoDecimal(transaction.getAmount()));
                    // When a non-zero currency amount is stored, the field shows that
                    // account-currency figure and the stored amount becomes the base figure:
                    // currency amount 50 with amount 4150 shows 50.00 in the field and 4150 in the
                    // row. A foreign currency code without a currency amount shows a base figure
                    // of zero.
                    if(transaction.getCurrencyAmount() != null && transaction.getCurrencyAmount() != 0) {
                        binding.amountEditText.setText(CurrencyFormatter.formatPlainTwoDecimal(transaction.getCurrencyAmount()));
                        amountConversionRowRL.setVisibility(View.VISIBLE);
                        baseCurrencyAmount = transaction.getAmount();
                        baseCurrencyAmountTv.setText(CurrencyFormatter.getDefaultCurrencyCode() + " " + AmountFormatter.formatAmount(transaction.getAmount()));
                    } else if(transaction.getCurrencyCode() != null &&
                            !CurrencyFormatter.getDefaultCurrencyCode().equalsIgnoreCase(transaction.getCurrencyCode())) {
                        baseCurrencyAmountTv.setText(CurrencyFormatter.getDefaultCurrencyCode() + " " + AmountFormatter.formatAmount(0D));
                        amountConversionRowRL.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A date from the arguments wins over the stored date; originalDate is set only for
            // entries that already have an id.
            if (this.date != null) {
                binding.dateEditText.setText(DateUtils.formatDate(date));
                if (transaction.getId() != null) {
                    originalDate = date;
                }
            } else if (transaction.getDateTime() != null) {
                if (binding.dateEditText != null) {
                    date = transaction.getDateTime();
                    binding.dateEditText.setText(DateUtils.formatDate(date));
                    if (transaction.getId() != null) {
                        originalDate = transaction.getDateTime();
                    }
                }
            }
            // Recurring edits show a banner: future-only and all-future edits read "editing from"
            // the date, and every other edit type reads "editing on" it.
            if (editType != null && this.transaction != null && this.transaction.getRecurringIdLong() != null) {
                editingLabelTv.setVisibility(View.VISIBLE);
                if (editType.intValue() == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE
                        || editType.intValue() == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE) {
                    editingLabelTv.setText(String.format(getResources()
                            .getString(R.string.label_editing_from), DateUtils.formatFutureEditDate(date)));
                }
                else {
                    editingLabelTv.setText(String.format(getResources()
                            .getString(R.string.label_editing_on), DateUtils.formatEditDate(date)));
                }
            }

            if (transaction.getNotes() != null && transaction.getNotes().trim().length() > 0) {
                if (notesInput != null) {
                    notesInput.setText(transaction.getNotes());
                }
            }

            if (transaction.getCategoryId() != null) {
                 // The id is kept even when no category is found for it, in which case the
                 // category row stays unselected.
                 categoryIdValue = transaction.getCategoryId();
                IncomeCategory category = IncomeCategoryService.getInstance().getCategory(categoryIdValue);
                if (category != null) {
                    selectCategory3(category);
                }
            }

            // Repeat settings are copied only when the entry has a positive recurring category;
            // the stored rule replaces recurringRule only when present.
            if (transaction.getRecurringCategoryId() != null && transaction.getRecurringCategoryId() > 0) {
                this.repeatCategoryId = transaction.getRecurringCategoryId();
                this.repeatCount = transaction.getRecurringCount();
                this.repeatEndsDate = transaction.getRepeatTillDate();
                this.repeatEndsCount = transaction.getRepeatTillCount();
                if (transaction.getRecurringRule()!= null) {
                    recurringRule = transaction.getRecurringRule();
                }
                refreshRepeatSummary();
                updateRepeatVisibility();
            }

            String imageURL = null;
            // A local image name takes precedence over the server URL.
            if(transaction != null && transaction.getImage() != null &&
                    transaction.getImage().length() > 0) {
                imageURL = transaction.getImage();
            } else {
                imageURL = transaction.getImageServerUrl();
            }
            if (imageURL != null && imageURL.length() > 0) {
                restorePhotos(imageURL,transaction.getCreatedUserId());
            }
            if (transaction.getAccountId() != null) {
                // The account is looked up with the entry's creator, user and account-user ids; a
                // failed lookup sets the account to null and leaves the row empty.
                AccountModel account = AccountDataManager.getInstance().getAccountByIdForUsers(transaction.getAccountId(), transaction.getCreatedUserId(),
                        transaction.getUserId(), transaction.getAccountUserId());
                this.account = account;
                if (account != null) {
                    showAccountDetail2(account);
                }
            }

            loadLabelsFromModel(transaction);
            // The refund panel is restored only when the refund flag is set, a refund transaction
            // id is stored, the category is the refund category and the referenced transaction is
            // found; the optional details are then hidden.
            if (transaction != null && transaction.getIsRefund() != null) {
                if (transaction.getRefundTransactionId() != null && transaction.getRefundTransactionId().length() > 0) {
                    if (categoryIdValue != null && categoryIdValue.intValue() == CategoryHelper.REFUND_CATEGORY_ID.intValue()) {
                        TransactionModel refTran = TransactionQueryService.getInstance()
                                .getTransactionById(transaction.getRefundTransactionId());
                        if (refTran != null) {
                            this.refundTransaction = refTran;
                            showRefundInfo(refTran);
                            binding.optionalDetailsLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            if (this.account != null) {
                showAccountDetail2(this.account);
            }
        }

        // For a single-occurrence edit the repeat field is disabled and greyed out, and shows the
        // related row's repeat summary.
        if (this.occurrenceTransaction != null) {
            if (occurrenceTransaction != null && occurrenceTransaction.getRecurringCategoryId() != null) {
                binding.repeatText.setEnabled(false);
                updateRepeatText(occurrenceTransaction.getDateTime(),occurrenceTransaction.getRecurringCategoryId(),occurrenceTransaction.getRecurringCount(),occurrenceTransaction.getRepeatTillDate(),occurrenceTransaction.getRepeatTillCount());
                if (binding.repeatText != null) {
                    binding.repeatText.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.text_secondary));
                }
            }
        }

        loadSelectBudgetList(2);
        setupAccountClick();
        setConversionClickListeners();
        setUpNotesSuggestion();
        showFamilyInfo3();
        return rootView;
    }

    /**
     * Fills in defaults before drawing the assignee row: the signed-in user when no owner is set,
     * and true for familyShare when it is still null. A tap opens the assign dialog; the chosen
     * user replaces currentUserId and familyShare, and budgets are filtered again for the current
     * category.
     */
    private void showFamilyInfo3() {
        try {
            if(currentUserId==null){
                currentUserId=UserSession.getSignedInUserId2();
            }

            // Without a stored value, familyShare defaults to true.
            if(familyShare == null){
                familyShare = true;
            }
            updateAssigneeUI2(currentUserId,familyShare);

            if(binding.assigneeLayout!=null) {
                // Set the OnClickListener to the layout
                binding.assigneeLayout.setOnClickListener(new View.OnClickListener() {

                    private void applyUser(UserModel userModel) {
                        currentUserId = userModel.getUserId();
                        familyShare = userModel.getFamilyShare();
                        updateAssigneeUI2(userModel.getUserId(), userModel.getFamilyShare());
                        if (selectedCategory != null) {
                            filterCategoryBudgetList(selectedCategory, true, 2);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        AssignToBottomDialog dialog = AssignToBottomDialog.newInstance(null, currentUserId,
                                familyShare, getResources().getString(R.string.message_assign_budget_to));
                        dialog.setAssigneeListener(userModel -> applyUser(userModel));
                        dialog.show(getParentFragmentManager(), "df");
                    }
                });
            }
        }catch (Throwable e) {
            LogUtil.error(logger, "showFamilyInfo()...unknown exception.", e);
        }
    }

    /**
     * Draws the chosen account and refreshes what depends on it. The available balance is shown
     * when positive, otherwise the current balance when present; with neither, the balance text
     * keeps its earlier value. The currency symbol follows the account, falling back to the
     * default symbol, and the currency badge appears only for a code other than the default. The
     * budget list is reloaded and filtered again for the current category.
     */
    private void showAccountDetail2(AccountModel account) {
        if (account != null) {
            try {
                binding.clearAccountIcon.setVisibility(View.VISIBLE);
                if (binding.accountTitleText != null) {
                    binding.accountTitleText.setText(AccountUtils.buildAccountTitle(account));
                }
                AccountUtils.loadAccountIcon(account, getActivity(), binding.accountIcon);
                if (account.getAvailableBalance() != null && account.getAvailableBalance() > 0) {
                    binding.accountBalanceText.setText(getResources().getString(R.string.label_available_balance) + ": "
                            + CurrencyFormatter.formatCurrencyAmountDecimal(account.getAvailableBalance(), account.getCurrencyCode()));
                    binding.accountBalanceText.setVisibility(View.VISIBLE);
                } else if (account.getCurrentBalance() != null) {
                    binding.accountBalanceText.setText(getResources().getString(R.string.label_current_balance) + ": "
                            + CurrencyFormatter.formatCurrencyAmountDecimal(account.getCurrentBalance(), account.getCurrencyCode()));
                    binding.accountBalanceText.setVisibility(View.VISIBLE);
                }
                if (account.getCurrencyCode() != null) {
                    binding.currencySymbolText.setText(CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode()));
                } else {
                    binding.currencySymbolText.setText(CurrencyFormatter.getCurrencySymbol());
                }
                if (account.getOnlineAccount() != null && account.getOnlineAccount()) {
                    binding.onlineAccountBadge.setVisibility(View.VISIBLE);
                } else {
                    binding.onlineAccountBadge.setVisibility(View.GONE);
                }
                if (account.getCurrencyCode() != null
                        && !account.getCurrencyCode().equalsIgnoreCase(CurrencyFormatter.getDefaultCurrencyCode())) {
                    binding.currencyBadge.setVisibility(View.VISIBLE);
                } else {
                    binding.currencyBadge.setVisibility(View.GONE);
                }
                loadSelectBudgetList(2);
                if (selectedCategory != null) {
                    filterBudgetsByIncomeCategory(selectedCategory, true);
                }
            } catch (Exception e) {
                LogUtil.error(logger, "showAccountDetail()...Unknown exception occurred:", e);
            }
        }
    }

    /**
     * The line reads as the category name, then a space with the currency symbol and amount, then
     * a space with the date and time. An unknown or id-less category falls back to the default
     * category, and icon errors are ignored.
     */
    private void showRefundInfo(TransactionModel trans) {
        binding.refundInfoLayout.setVisibility(View.VISIBLE);
        StringBuilder label = new StringBuilder("");
        if(trans.getAmount() != null) {
            label.append(" " + CurrencyFormatter.getCurrencySymbolFor(trans.getCurrencyCode()) + CurrencyFormatter.formatAmount(trans.getAmount()));
        }
        if(trans.getDateTime() != null) {
            label.append(" " + DateUtils.formatDateTime(trans.getDateTime()));
        }

        billCategory2 = BillCategoryCache.getInstance().getCategoryById(trans.getCategoryId());
        if (billCategory2 == null || billCategory2.getId() == null) {
            billCategory2 = BillCategoryCache.getInstance().createDefaultCategory();
        }
        if(billCategory2 != null) {
            binding.refundInfoText.setText(billCategory2.getName() + label);
            try {
                String createdUserId = UserSession.getSignedInUserId2();
                IconUtils.displayCategoryIcon2(getActivity(), billCategory2.getImageUrl(), createdUserId, billCategory2.getIconUrl(), billCategory2.getIconColor(), binding.refundCategoryIcon);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * A null date opens the picker on today. The Calendar month is zero-based and goes to the
     * dialog unchanged, and onDateSet receives it the same way.
     */
    private void showDatePickerDialog(Date date) {
        try {
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DateUtils.applyPickerStyle(new DatePickerDialog(getActivity(), this, year, month, day)).show();
            hideSoftInputKeypad(getActivity());
        } catch (Exception e) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e);
        }
    }

    /**
     * Builds the frequency text and the day description, then adds an end clause when an end is
     * set. An end date takes precedence over an end count: with only a count of 5 the text ends
     * with the ends-after text, 5 and the times text. The description uses the recurringRule
     * field, not a parameter, and nothing changes when the category or date is null.
     */
    private void updateRepeatText(Date date, Integer repeatCategoryId,Integer repeatCount,Date repeatEndsDate,Integer repeatEndsCount) {
        StringBuilder repeatMode;
        if (repeatCategoryId == null || date==null) {
            return;
        }
        repeatMode = new StringBuilder();
        repeatMode.append(BillNotificationHelper.getRepeatFrequencyText(repeatCategoryId,repeatCount) + " ");
        repeatMode.append(BillNotificationHelper.getRepeatDescription(date,repeatCategoryId,recurringRule) + " ");

        if (repeatEndsDate != null || repeatEndsCount != null) {
            repeatMode.append(", ");

            if (repeatEndsDate != null) {
                repeatMode.append(TimelyBillsApplication.getAppContext().getString(R.string.text_ends_on) + " ");
                repeatMode.append(DateUtils.formatDate(repeatEndsDate));
            }else if (repeatEndsCount != null) {
                repeatMode.append(TimelyBillsApplication.getAppContext().getString(R.string.text_ends_after) + " ");
                repeatMode.append( repeatEndsCount + " ");
                repeatMode.append(TimelyBillsApplication.getAppContext().getString(R.string.text_times));
            }
        }
        if (binding.repeatText != null) {
            binding.repeatText.setText(repeatMode.toString());
            if (binding.repeatHint != null) {
                binding.repeatHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The rule card appears only for the MONTHLY, MONTHLASTDAY and SEMIMONTHLY repeats.
     */
    private void updateRepeatVisibility() {
        if (binding.recurringRuleCard == null) {
            return;
        }

        // Determine if the repeat config is monthly based
        boolean isMonthly = (repeatCategoryId != null && (repeatCategoryId.intValue() == NotificationRepeatCategory.MONTHLY.getCategoryValue() ||
                repeatCategoryId.intValue() == NotificationRepeatCategory.MONTHLASTDAY.getCategoryValue() || repeatCategoryId.intValue() == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()));

        // Show/hide the card based on the condition
        binding.recurringRuleCard.setVisibility(isMonthly ? View.VISIBLE : View.GONE);

        // If the card is visible, set checkbox state
        if (isMonthly) {
            // Avoid infinite loop: temporarily unset the listener
            binding.recurringRuleSwitch.setOnCheckedChangeListener(null);
            // Set the checkbox state from recurringRule
            binding.recurringRuleSwitch.setChecked(DateUtils.isRecurringRuleChecked(recurringRule));
            // Set new listener
            binding.recurringRuleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRecurringCheckChanged(buttonView, isChecked));
        } else {
            // Remove listener if not visible
            binding.recurringRuleSwitch.setOnCheckedChangeListener(null);
        }
    }

    /**
     * The rule is rebuilt from the switch state by DateUtils, and addIncome2 saves it with the
     * entry.
     */
    private void onRecurringCheckChanged(CompoundButton buttonView, boolean isChecked) {
        recurringRule = DateUtils.updateRecurringRule(recurringRule, isChecked);
    }

    /**
     * Shown only for group members. For the signed-in user the first name from preferences is
     * followed by shared-with-family or private, and the profile image is loaded. Another user is
     * looked up and always labeled as shared; an unknown user, or a null or empty id, leaves the
     * previous text in place. Errors are logged, not thrown.
     */
    private void updateAssigneeUI2(String assigneeUserId, Boolean assigneeShareToFamily) {
        try {
            if (UserSession.isInGroup()) {
                binding.assigneeLayout.setVisibility(View.VISIBLE);
                binding.assigneeImage.setImageResource(R.drawable.ic_assignee);
                if (assigneeUserId != null && !assigneeUserId.isEmpty()) {
                    String label;
                    if (assigneeUserId.equalsIgnoreCase(UserSession.getSignedInUserId2())) {
                        String assigneeName = TimelyBillsApplication.getPreferenceValue("firstName", "");
                        label = assigneeName + " (" + (assigneeShareToFamily != null && assigneeShareToFamily ? getResources().getString(R.string.label_shared_with_family) : getResources().getString(R.string.message_private)) + ")";
                        binding.assigneeNameText.setText(label);
                        binding.assigneeImage.setImageTintList(null);
                        ImageManager.loadProfileImage(binding.assigneeImage, requireActivity());
                    } else {
                        UserModel user = UserDao.getInstance().getUser(assigneeUserId);
                        if (user != null) {
                            binding.assigneeNameText.setText(user.getFirstName() + " (" + getResources().getString(R.string.label_shared_with_family) + ")");
                            binding.assigneeImage.setImageTintList(null);
                            IconUtils.showUserAvatar(user.getImage(), assigneeUserId, binding.assigneeImage, requireActivity(), logger);
                        }
                    }
                }
            } else {
                binding.assigneeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "updateAssigneeUI()...unknown exception.", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registration errors are logged, not thrown; onDestroyView unregisters.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            LogUtil.info(logger, "onStart()... error: " + ex);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add menu item starts a save; the super call still runs for every item.
        if (item.getItemId() == R.id.action_add_expense) {
            addIncome2();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the skip flag and the type value each time the screen comes back.
        skipBudgetFilter = false;
        transactionType = 2;
    }

    /**
     * Starts the async add/edit of the income transaction.
     */
    private void saveIncome(TransactionModel transaction, Date previousDate) {
        try {
            LogUtil.info(logger, "startAddOrEditIncomeAsyncHandler()...start - delegate: " + this + ", thread: " + Thread.currentThread().getName());
            showProgressDialog(null);
            PendingLabelUpdates.savePendingLabelUpdate(lastSelectedLabels, selectedLabels, 1);

            AddIncomeAsyncHandler.Companion.create().addOrEditIncome(transaction, previousDate, editType, editMode, getActivity(), this, new TaskResult() {

                        public void handleSuccess(Integer result) {
                            LogUtil.info(logger, "startAddOrEditIncomeAsyncHandler()...success");
                            // Carry forward uses the form's date field with true, where saveRefund
                            // passes false.
                            CarryForwardManager.getInstance().updateCarryForward(date, transaction, true);
                            hideProgressDialog();
                            String accountId = transaction.getAccountId();
                            if (accountId != null) {
                                // Each active goal on the entry's account gets a progress
                                // notification, and a refresh event then goes to EventBus
                                // subscribers.
                                List<GoalModel> activeGoals = GoalRepository.getInstance().getGoalsByAccount(accountId, GoalModel.STATUS_ACTIVE);
                                if (activeGoals != null) {
                                    for (GoalModel goal : activeGoals) {
                                        GoalNotifier.generateGoalProgressNotification(goal, account, transaction);
                                    }
                                }
                            }
                            EventBus.getDefault()
                                    .post(new TransactionRefreshEvent(true));
                        }

                        @Override
                        public void onError(ApiException error) {
                            LogUtil.info(logger, "startAddOrEditIncomeAsyncHandler()...error: " + error.getMessage());
                            hideProgressDialog();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            handleSuccess((Integer) result);
                        }
                    });
        } catch (Exception ex) {
            LogUtil.error(logger, "startAddOrEditIncomeAsyncHandler()...unknown exception:", ex);
        }
    }

    /**
     * Same flow as saveIncome but through addOrEditRefund, with no previous date, goal
     * notifications or refresh event, and carry forward updated with false.
     */
    private void saveRefund(TransactionModel transaction) {
        try {
            showProgressDialog(null);
            AddIncomeAsyncHandler.Companion.create().addOrEditRefund(transaction, editMode, this, new TaskResult() {
                public void handleSuccess(Integer result) {
                    LogUtil.info(logger, "startAddOrEditRefundAsyncHandler()...success");
                    CarryForwardManager.getInstance().updateCarryForward(date, transaction, false);
                    hideProgressDialog();
                }

                @Override
                public void onError(ApiException error) {
                    LogUtil.info(logger, "startAddOrEditRefundAsyncHandler()...error: " + error.getMessage());
                    hideProgressDialog();
                }

                @Override
                public void onSuccess(Object result) {
                    handleSuccess((Integer) result);
                }
            });
        } catch (Exception ex) {
            LogUtil.info(logger, "startAddOrEditRefundAsyncHandler()...unknown exception: " + ex.getMessage());
        }
    }

    /**
     * Gather the user input, and start threaded call to add the new income
     */
    public void addIncome2() {

        LogUtil.info(logger, "addIncome()...start ");
        try {
            // Passed as zero seconds; the time of day goes through the separate time field.
            Integer transTimeSeconds = 0;
            // Hide soft keyboard
            hideSoftInputKeypad(getActivity());

            Double amtValue = 0.0;
            String notes = null;
            String amountValue = null;
            String transDate = null;

            if (this.notesInput != null && this.notesInput.getText() != null) {
                notes = StringUtil.normalizeText(this.notesInput.getText().toString());

                // The notes change is flagged only for persisted entries and compared ignoring
                // case, so changing "Salary" to "salary" sets no flag.
                if(notes != null) {
                    if(transaction != null && transaction.getId() != null) {
                        if (!notes.equalsIgnoreCase(transaction.getNotes())) {
                            editParams.put("edit_param_notes_changed", Boolean.TRUE);
                        }
                    }
                }
                // add text to model for notes suggestion model
                TransactionAsyncHandler.Companion.getInstance().saveNotes2(notes, 2);
            }

            if (binding.amountEditText != null && binding.amountEditText.getText() != null && binding.amountEditText.getText() != null)
                amountValue = binding.amountEditText.getText().toString();
            if (binding.dateEditText != null && binding.dateEditText.getText() != null)
                transDate = binding.dateEditText.getText().toString();

            // A category id of null or 0 raises an ApiException, which the catch below turns into
            // the select-category toast.
            if (this.categoryIdValue == null || this.categoryIdValue == 0) {
                throw new ApiException(R.string.label_select_category, "Select category");
            }

            // A blank amount stays at 0.0 and passes; text that doesn't parse raises the
            // invalid-amount message.
            if (amountValue != null && amountValue.trim().length() > 0) {
                try {
                    amtValue = AmountFormatter.parseNumber(amountValue.trim());
                } catch (NumberFormatException e) {
                    throw new ApiException(R.string.error_invalid_amount, "Exception in parsing the Amount", e);
                }
            }

            if(amtValue != null && amtValue < 0) {
                new ShowErrorBottomSheetDialog(getResources().getString(R.string.message_negative_amount),
                        getResources().getString(R.string.title_error))
                        .show(requireActivity().getSupportFragmentManager(), "df");
                return;
            }

            // labels
            if (selectedLabels != null && selectedLabels.size() > 2) {
                throw new ApiException(R.string.error_max_two_labels, "You can select maximum 2 labels");
            }

            // Change detection runs only for persisted entries with a non-zero id. The stored
            // figure compared is the currency amount when non-zero, otherwise the amount: stored
            // currency amount 50 with 55 typed sets the amount flag and EDIT_ACCOUNT_OR_AMOUNT,
            // while 50 typed sets nothing.
            if (transaction != null && transaction.getId() != null && transaction.getId() != 0) {
                Double existingAmount = null;
                if (transaction != null && transaction.getCurrencyAmount() != null && transaction.getCurrencyAmount() != 0) {
                    existingAmount = transaction.getCurrencyAmount();
                } else {
                    existingAmount = transaction.getAmount();
                }

                if (transaction.getAccountId() != null) {
                    // Compared with the account's base id, ignoring case. An entry that had no
                    // account and now has one also counts as an account change.
                    if (account != null && !transaction.getAccountId()
                            .equalsIgnoreCase(AccountUtils.getBaseAccountId(account))) {
                        editMode = TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT;
                        editParams.put("edit_param_account_changed", Boolean.TRUE);
                    }
                } else {
                    if (account != null) {
                        editMode = TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT;
                        editParams.put("edit_param_account_changed", Boolean.TRUE);
                    }
                }
                if (existingAmount != null && amtValue != null) {
                    if(amtValue.doubleValue() != existingAmount.doubleValue()) {
                        editMode = TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT;
                        editParams.put("edit_param_amount_changed", Boolean.TRUE);
                    }
                }

                String imageURL = null;
                if(transaction != null && transaction.getImage() != null &&
                        transaction.getImage().length() > 0) {
                    imageURL = transaction.getImage();
                } else {
                    imageURL = transaction.getImageServerUrl();
                }

                // The image flag is set when the name differs from the stored image or URL
                // (ignoring case), or when a stored image was removed.
                if(imageName != null && (imageURL == null || !imageName.equalsIgnoreCase(imageURL))) {
                    editParams.put("edit_param_image_changed", Boolean.TRUE);
                } else if(imageName == null && imageURL != null) {
                    editParams.put("edit_param_image_changed", Boolean.TRUE);
                }
            }

            String newImage = getPhotoPathsString();
            // Photo paths from the adapter replace imageName and mark an upload, so the model
            // below is flagged as not yet uploaded.
            if (newImage != null && newImage.trim().length() > 0) {
                this.imageName = newImage;
                uploadImage = true;
            }

            // Merges all form state into one model: the existing entry when editing, which may
            // come back as a different object.
            this.transaction = TransactionHelper.buildTransaction(transaction,amtValue,date,transTimeSeconds,notes,
                    categoryIdValue,refundTransaction,repeatCount,repeatCategoryId,
                    repeatForever,repeatEndsDate,repeatEndsCount,
                    recurringRule,imageName,deleteImage,account,
                    familyShare,editType,originalDate,
                    baseCurrencyAmount,time);

            // A blank image name clears both the local image and the server URL on the model.
            if(imageName != null && imageName.trim().length() > 0) {
                transaction.setImage(imageName);
            } else {
                transaction.setImage(null);
                transaction.setImageServerUrl(null);
            }
            if(uploadImage) {
                transaction.setIsImageUploaded(Boolean.FALSE);
            }
            transaction.setBudgetIds(recurringId);
            transaction.setIncludeBudget(budgetEnabled);
            // Family sharing is written only for group members, and the chosen owner becomes the
            // creator id.
            if (UserSession.isInGroup()) {
                transaction.setFamilyShare(familyShare);
            }
            if (transaction != null && currentUserId != null) {
                transaction.setCreatedUserId(currentUserId);
            }
            setLabelsToModel(this.transaction);
            if (transaction != null) {
                Date dateToUse = null;
                // A move counts when both dates exist and fall on different days, or when the
                // model reports a modified repeat. Moving from day A to day B sends day A as the
                // previous date, sets the date flag, and switches editMode to the date kind unless
                // an account or amount change was already found.
                if ((date != null && originalDate != null && !DateUtils.isSameDay(originalDate, date))
                        || transaction.getRecurringOptionModified()) {
                    dateToUse = originalDate;
                    if (editMode != TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT) {
                        editMode = TransactionEditType.EDIT_DATE_OR_RECURRING_TYPE;
                    }
                    editParams.put("edit_param_date_changed", Boolean.TRUE);
                }

                transaction.setEditParamFlags(editParams);
                // Check if refund create request
                // Here create a new transaction
                if (categoryIdValue != null && categoryIdValue.intValue() == CategoryHelper.REFUND_CATEGORY_ID.intValue()
                        && refundTransaction != null) {
                    saveRefund(transaction);
                } else {
                    refundTransaction = null;
                    transaction.setIsRefund(Boolean.FALSE);
                    transaction.setRefundTransactionId(null);
                    transaction.setRefundCategoryId(null);
                    if (dateToUse == null) {
                        dateToUse = date;
                    }
                    saveIncome(transaction, dateToUse);
                }
            }
        } catch (ApiException e) {
            LogUtil.error(logger, "addIncome()...BaseRuntimeException ", e);
            displayErrorMessage(TimelyBillsApplication.getAppContext().getString(e.getErrorCode()));
        } catch (Throwable e) {
            LogUtil.error(logger, "createBillNotification()...Unknown exception occurred:", e);
            displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.error_generic));
        }
    }

    /**
     * The picker month is zero-based and is passed to createDate unchanged. A start date goes
     * through applySelectedDate; an end date is stored at day start and written to repeatEndsField
     * when that field exists.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Date dateVal = DateUtils.createDate(year, month, day);
        if (dateFieldMode == DATE_MODE_START) {
            // For a recurring entry edited for the future, moving the date from today or earlier
            // to a later day first asks for confirmation. Continue applies the date through the
            // same path; cancel leaves the date as it was.
            if(transaction != null && transaction.getRecurringIdLong() != null) {
                if(editType != null) {
                    // Moving a recurring start date from today or earlier into the future asks for
                    // confirmation on future edits. The confirmed path applies the date, repeat
                    // summary and budget checks.
                    if(date != null && DateUtils.isPastOrToday(date)
                            && DateUtils.isFuture(dateVal)) {
                        if (editType.intValue() == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE
                                || editType.intValue() == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE) {
                            ShowInfoMessageBottomSheet sheet = ShowInfoMessageBottomSheet.Companion.newInstance(null,
                                    getResources().getString(R.string.edit_repeat_future_message),
                                    getResources().getString(R.string.action_cancel),
                                    getResources().getString(R.string.button_continue));
                            sheet.setNextClickListener(() -> applySelectedDate(dateVal));
                            sheet.show(requireActivity().getSupportFragmentManager(), "df");
                            return;
                        }
                    }
                }

            }

            if(transaction != null && transaction.getId() != null) {
                if(editType != null) {
                    if(editType.intValue() == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE) {
                        Date dateVal1 = transaction.getDateTime();
                        Date endDate = DateUtils.getDayEnd(new Date(System.currentTimeMillis()));
                        Date currDate = DateUtils.getDayStart(dateVal);
                    }
                }
            }
            applySelectedDate(dateVal);
        } else if(dateFieldMode == DATE_MODE_END) {
            repeatEndsDate = DateUtils.getDayStart(dateVal);
            if(repeatEndsField != null) {
                repeatEndsField.setText(DateUtils.formatDate(dateVal));
            }
        }
    }

    /**
     * Clears recurringRule before the repeat text is rebuilt for the new day. A budget whose range
     * doesn't cover the new date is cleared with a warning, then the budget list is reloaded and
     * filtered again for the category.
     */
    private void applySelectedDate(Date dateVal) {
        this.recurringRule = null;
        date = DateUtils.getDayStart(dateVal);
        if (dateVal != null) {
            if (binding.dateEditText != null) {
                binding.dateEditText.setText(DateUtils.formatDate(dateVal));
            }
        }
        refreshRepeatSummary();
        transactionDate = DateUtils.getDayStart(dateVal);
        if(!BudgetSelectionHelper.getInstance().isDateInBudgetRange(transactionDate, selectedBudget)) {
            clearBudgetSelection();
            showMessageDialog(TimelyBillsApplication.getAppContext().getString(R.string.alert_title), TimelyBillsApplication.getAppContext().getString(R.string.alert_budget_not_valid_for_date));
        }
        loadSelectBudgetList(2);
        if(selectedCategory != null){
            filterBudgetsByIncomeCategory(selectedCategory,true);
        }
    }

    /**
     * When date is null it is parsed back from the date field text. The summary is rebuilt only
     * when both a repeat category and a date exist.
     */
    private void refreshRepeatSummary() {
        if (date == null && binding.dateEditText != null
                && binding.dateEditText.getText() != null) {
            String value = null;
            if (binding.dateEditText != null && binding.dateEditText.getText() != null) {
                value = binding.dateEditText.getText().toString();
            }
            if (value != null) {
                date = DateUtils.parseDate(value);
            }
        }
        if (repeatCategoryId != null && date != null) {
            updateRepeatText(date, repeatCategoryId, repeatCount, repeatEndsDate, repeatEndsCount);
        }
    }

    private void focusAmountField(View v) {
        // The first tap makes the amount field focusable and focuses it; later taps change nothing
        // here.
        if (!binding.amountEditText.isFocusable()) {
            binding.amountEditText.setFocusable(true);
            binding.amountEditText.setFocusableInTouchMode(true);
            binding.amountEditText.requestFocus();
        }
    }

    private void onTimeFieldClicked(View v) {
        openTimePicker();
    }

    /**
     * The account row opens the account picker, whose choice returns through onAccountSelected.
     */
    private void setupAccountClick() {
        if (binding.accountSelectRow != null) {
            binding.accountSelectRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAccountSelector();
                }
            });
        }
    }

    /**
     * Both the conversion row and its icon report to onClick, which acts on the icon's id.
     */
    private void setConversionClickListeners() {
        if(amountConversionRowRL != null) {
            amountConversionRowRL.setOnClickListener(this);
        }
        if(changeConversionIv != null) {
            changeConversionIv.setOnClickListener(this);
        }
    }

    /**
     * Converts the typed amount from the account's currency into the base currency with the
     * stored rate, and shows it in the conversion row.
     */
    private void loadAmountInBaseCurrency(String amountText, AccountModel account) {
        try {
            if (account == null || account.getCurrencyCode() == null || amountText == null) {
                return;
            }
            Double amount = AmountFormatter.parseNumber(amountText);
            if (amount == null) {
                return;
            }
            String baseCode = CurrencyFormatter.getDefaultCurrencyCode();
            baseCurrencyAmount = CurrencyFormatter.convertCurrencyAmount(amount, account.getCurrencyCode(), baseCode);
            if (baseCurrencyAmountTv != null) {
                baseCurrencyAmountTv.setText(baseCode + " " + AmountFormatter.formatAmount(baseCurrencyAmount));
            }
        } catch (NumberFormatException e) {
            LogUtil.info(logger, "loadAmountInBaseCurrency()...not a number: " + amountText);
        } catch (Exception e) {
            LogUtil.error(logger, "loadAmountInBaseCurrency()...unknown exception:", e);
        }
    }

    private void openAccountSelector() {
        LogUtil.info(logger, "openAccountPaymentMethodGridInBottomSheet()...start");
        // Built on every open; the listener is set before showing so the choice reaches
        // onAccountSelected, which dismisses it.
        accountDialog = AccountSelectionDialogNew.newInstanceForType(null);
        accountDialog.selectionListener = this;
        accountDialog.show(getChildFragmentManager(), accountDialog.getTag());
    }

    private void openCategorySelector() {
        LogUtil.info(logger, "openCategoryGridInBottomSheet()...start");

        // Built on every open with the same type value 2; the choice returns through
        // onCategorySelected.
        categoryDialog = CategorySelectGridDialog.newInstance(2, false);
        categoryDialog.listener = this;
        categoryDialog.show(getChildFragmentManager(), categoryDialog.getTag());

    }

    /**
     * Starts from the text currently typed; the result returns through onValue, which dismisses
     * this dialog.
     */
    private void openCalculator(View view) {
        calculatorDialog = CalculatorBottomSheetDialogFragment.newInstance();
        calculatorDialog.setListener(this);

        String currentValue = binding.amountEditText.getText().toString();
        calculatorDialog.setInitialValue(currentValue);
        calculatorDialog.show(getChildFragmentManager(), calculatorDialog.getTag());
    }

    /**
     * Sets up the horizontal photo list with remove and add callbacks, shows the current
     * imageName, makes the preview open the add-photo flow and registers this fragment for
     * saved-image callbacks. Any failure is logged and leaves the photo area unwired.
     */
    private void initializeMultiPhoto3() {
        try {
            this.photoAdapter = new MappingListAdapter(requireActivity(), UserSession.getSignedInUserId2(),
                    getImageHelperNew(),
                    new MappingListAdapter.MappingActionListener() {
                        @Override
                        public void onItemRemove(int position, String value) {
                            removePhoto(position, value);
                        }

                        @Override
                        public void onAddClick() {
                            addPhotoIfAllowed();
                        }
                    });

            this.photoListView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
            this.photoListView.setAdapter(photoAdapter);
            attachPhoto(imageName);
            if (photoPreview != null) {
                photoPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addPhotoIfAllowed();
                    }
                });
            }
            onImageSavedCallback = this;
        } catch (Throwable ex) {
            LogUtil.error(logger, "initializeMultiPhoto()...unknown exception.", ex);
        }
    }

    /**
     * Twelve-hour format with an AM/PM marker, so 14:05 shows as 02:05 PM in an English locale.
     */
    private void displayTime(LocalTime time) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("hh:mm a");
        String formattedTime = time.format(formatter);
        binding.timeText.setText(formattedTime);
    }

    /**
     * Opens on the current time, or on 12:00 when none is set, with keyboard entry. Confirming
     * stores the new time. Confirming and dismissing both post a task 100 ms later on the main
     * looper that moves focus to timeFocusTarget and hides the keyboard.
     */
    private void openTimePicker() {
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(time != null ? time.getHour() : 12)
                .setMinute(time != null ? time.getMinute() : 0)
                .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                .setTitleText(getResources().getString(R.string.label_select_time))
                .build();

        // Show dialog
        picker.show(requireActivity().getSupportFragmentManager(), "TIME_PICKER");

        picker.addOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = LocalTime.of(picker.getHour(), picker.getMinute());
                displayTime(time);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.timeFocusTarget.requestFocus();
                        hideSoftInputKeypad(getActivity());
                    }
                }, 100);
            }
        });

        picker.addOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.timeFocusTarget.requestFocus();
                        hideSoftInputKeypad(getActivity());
                    }
                }, 100);
            }
        });
    }

    /**
     * Opens category creation for the Income type, with this fragment registered as category
     * listener; the result returns under request code 106.
     */
    private void openAddCategory() {
        this.categorySelectListener = this;
        Intent intent = new Intent(getActivity(), AddCategoryActivity2026.class);
        intent.putExtra("category_type", "Income");
        intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
        startActivityForResult(intent, 106);
    }

    /**
     * Puts the account row back to the cash icon with no title or balance, drops the account, and
     * removes account id, owner, title and currency code from the model, so a later save stores no
     * account.
     */
    private void clearAccountDetail2() {
        try {
            binding.accountTitleText.setText("");

            binding.accountBalanceText.setText("");
            binding.accountBalanceText.setVisibility(View.GONE);

            binding.onlineAccountBadge.setVisibility(View.GONE);

            binding.accountIcon.setClipToOutline(false);
            binding.accountIcon.setImageResource(R.drawable.ic_account_cash);
            binding.accountIcon.setBackgroundResource(R.drawable.bg_circle_account_icon);
            binding.accountIcon.setImageTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getActivity(), R.color.group_icon_tint)));

            this.account = null;
            if (this.transaction != null) {
                transaction.setAccountId(null);
                transaction.setAccountUserId(null);
                transaction.setAccountTitle(null);
                transaction.setCurrencyCode(null);
            }

            binding.currencyBadge.setVisibility(View.GONE);

        } catch (Exception ex) {
            LogUtil.error(logger, "clearAccountDetail()...Unknown exception occurred:", ex);
        }
    }

    /**
     * The account change flag and EDIT_ACCOUNT_OR_AMOUNT are set whether or not an account was
     * chosen. The conversion figure and row are cleared, budgets reloaded and filtered again; any
     * error is swallowed.
     */
    private void resetAccountSelection() {
        try {
            if (binding.currencySymbolText != null) {
                binding.currencySymbolText.setText(CurrencyFormatter.getCurrencySymbol());
            }

            binding.clearAccountIcon.setVisibility(View.GONE);
            clearAccountDetail2();
            editMode = TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT;
            editParams.put("edit_param_account_changed", Boolean.TRUE);
            // Clear conversion view
            baseCurrencyAmount = null;
            amountConversionRowRL.setVisibility(View.GONE);

            if (accountDialog != null) {
                accountDialog.dismiss();
            }
            loadSelectBudgetList(2);
            if(selectedCategory != null){
                filterBudgetsByIncomeCategory(selectedCategory,true);
            }

            binding.onlineAccountBadge.setVisibility(View.GONE);
        } catch (Throwable ex) {
        }
    }

    /**
     * Budgets are filtered before the checks, even for a null category. A category with an id
     * becomes the selection; one without an id, or null, opens category creation instead.
     */
    private void selectCategory3(IncomeCategory category) {
        try {
            LogUtil.info(logger, "selectCategory()...start ");
            filterBudgetsByIncomeCategory(category,true);
            if (category != null && category.getId() != null) {
                categoryIdValue = category.getId();
                this.selectedCategory = category;
                binding.categoryNameText.setText(category.getName());
                try {
                    binding.categoryIcon.setBackgroundResource(0);
                    String createdUserId = UserSession.getSignedInUserId2();
                    IconUtils.displayCategoryIcon2(getActivity(), category.getImageUrl(), createdUserId, category.getIconUrl(), category.getIconColor(), binding.categoryIcon);
                    // Choosing the refund category on a persisted entry opens the expense picker
                    // and hides optional details; any other choice hides the refund panel, drops
                    // the refund expense and shows the details again.
                    if (this.transaction != null && this.transaction.getId() != null
                            && category.getId() != null && category.getId().intValue() == CategoryHelper.REFUND_CATEGORY_ID
                                .intValue()) {
                        AppCompatActivity act = (AppCompatActivity) getContext();
                        new selectRefundExpenseBottomSheet(this).show(act
                                .getSupportFragmentManager(), "df");

                        binding.optionalDetailsLayout.setVisibility(View.GONE);
                    } else {
                        binding.refundInfoLayout.setVisibility(View.GONE);
                        refundTransaction = null;
                        binding.optionalDetailsLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Throwable ex) {
                    LogUtil.error(logger, "displayCategoryIcon()...unknown exception:", ex);
                }
            } else {
                openAddCategory();
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "selectCategory()...Unknown exception occurred:", ex);
        }
    }

    /**
     * Stops the trace started in onCreate and unregisters from EventBus before the view goes away;
     * errors are logged.
     */
    @Override
    public void onDestroyView() {
        try {
            Tracer.getInstance().stopTrace();
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            LogUtil.info(logger, "onDestroyView()... error: " + ex);
        }
        super.onDestroyView();
    }
}
