/*
 * Shows a bottom sheet that records a payment against one bill notification, which onCreate loads
 * by the id in its arguments. onViewCreated looks up the bill category, opens the expanded or the
 * collapsed layout, and then fills the sections in a fixed order: amount and currency come before
 * the due amount, and the due amount before the from-account details. As the amount text changes,
 * the paid amount in the base currency and the converted amounts for the from and to accounts are
 * kept on the shared billNotification model. Account pickers, the currency conversion dialog, the
 * amount breakdown dialog and the date picker all report back to this class. When the user marks
 * the bill paid, markBillAsPaid copies the amount, date, notes, accounts, photos, interest and
 * labels onto the model and passes it to BillMarkPaidAsyncHandler. That handler's success callback
 * schedules syncs, notifies family members, posts a refresh event and closes the sheet.
 */
package in.dortavik.timelybills.showbillnotifications.bottomsheetdialog;

import app.ui.binding.MarkPaidDialogBinding;

import app.log.LogUtil;

import app.notification.BillReminderGenerator;

import app.budget.listener.CurrencyConversionListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AccountUtils;
import app.util.AmountFormatter;
import util.CategoryConstants;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.PendingLabelUpdates;
import app.util.StringUtil;
import app.util.UserSession;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.CurrencyRepository;
import app.alerts.ServiceProviderDao;

import app.bills.notify.BillNotificationHelper;
import app.labels.LabelRepository;
import app.selector.AccountActionListener;

import org.greenrobot.eventbus.EventBus;
import app.events.RefreshEvent;
import sync.BudgetSyncNotifier;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountProviderListUsingBottomSheet;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.addtransacation.AccountSelectGridDialog;
import in.dortavik.timelybills.addtransacation.MappingListAdapter;
import in.dortavik.timelybills.addtransacation.bottomdialogs.AmountBreakdownBottomDialog;
import in.dortavik.timelybills.addtransacation.bottomdialogs.CurrencyConversionBottomDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.BillMarkPaidAsyncHandler;
import in.dortavik.timelybills.asynchandler.TransactionAsyncHandler;
import in.dortavik.timelybills.fragment.AbstractBottomDialog;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CurrencyModel;
import in.dortavik.timelybills.model.LabelModel;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.UserNoteModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import listener.AccountPickListener;

/**
 * Acts as its own click, date-set, currency-conversion and account-action listener, so each child
 * dialog it opens reports back through the callbacks below and updates the same billNotification
 * instance.
 */
public class MarkPaidBottomSheetDialog extends AbstractBottomDialog implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, CurrencyConversionListener, AccountActionListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(MarkPaidBottomSheetDialog.class);

    /**
     * Assigned in onCreateView and cleared in onDestroy. Every view access in this class goes
     * through it, so the views exist only between those two calls.
     */
    private MarkPaidDialogBinding binding;
    /**
     * Filled from getActivity() in onCreateView only when it is still null, so the first activity
     * seen is kept.
     */
    private Activity activity;
    /**
     * Stays null until onViewCreated assigns it. setupAddExpenseSwitch reads it without a null
     * check, so it must be assigned earlier in onViewCreated.
     */
    private SharedPreferences preferences = null;
    private ArrayAdapter<String> suggestionAdapter;

    /**
     * Stays null when the dialog has no Material bottom sheet container; expandSheet checks for
     * that case before changing the state.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    private String itemId;
    private String billNotificationType;
    /**
     * Loaded in onCreate from the item_id argument. Most methods read it without a null check, so
     * the sheet works only when that id resolves to a stored bill.
     */
    private BillNotificationModel billNotification;
    /**
     * Stays null when newInstance was given a null overdue flag, because the argument key is then
     * never written.
     */
    private Boolean overdueTab;

    private BillCategory billCategory;
    /**
     * Source currency for every conversion in this class. It is set by showAmountAndCurrency to
     * the bill's own currency code, or to the app default when the bill has none.
     */
    private String currencyCode;
    /**
     * Starts as the current time in showDateAndNotes and is replaced by onDateSet. markBillAsPaid
     * falls back to today when it is null.
     */
    private Date paidDate;
    private AccountSelectGridDialog accountSelectGrid;
    private AccountProviderListUsingBottomSheet payeeAccountDialog;
    private ServiceProvider serviceProvider;
    /**
     * Account type value that controls which accounts the payee picker lists. While it is null,
     * showPayeeAccounts shows nothing.
     */
    private Integer payeeGroupId = null;
    /**
     * Amount paid in this session, read by markBillAsPaid through parseEnteredAmount. It can be a
     * base-currency value when the bill currency differs from the default.
     */
    private Double partialAmount = null;
    /**
     * Amount already recorded on the bill before this session. It stays 0.0 unless the bill has a
     * positive paid amount. A positive value turns on the confirmation dialog, the paid and
     * remaining breakdown, and the running total in markBillAsPaid.
     */
    private Double amountPaidPrevious = 0.0;
    private Boolean addExpenseEntry = true;
    /**
     * Null until the interest is estimated for a loan payee or set from the amount breakdown
     * dialog. markBillAsPaid writes it to the model only when it is non-null.
     */
    private Double interestAmount = null;

    private Integer categoryGroupId = null;

    /**
     * Records which account picker was opened last. onRefresh and onAccountSelected branch on it,
     * and the from-account tap sets it to FROM_PICKER_MODE.
     */
    private int pickerMode = 0;
    private int FROM_PICKER_MODE = 0;
    private int TO_PICKER_MODE = 1;

    private AccountModel fromAccount = null;
    private AccountModel toAccount = null;
    /**
     * Set only from a non-zero amount returned by the base-currency conversion dialog.
     */
    protected Double convertedAmount = null;

    // note auto suggestion
    private final List<String> allNoteSuggestions = new ArrayList<>();
    private List<String> filteredNoteSuggestions = new ArrayList<>();
    private boolean notesAutoSuggestEnabled = true;

    /**
     * Android recreates fragments through a public no-argument constructor, so all inputs travel
     * in the arguments bundle built by newInstance.
     */
    public MarkPaidBottomSheetDialog() {

    }

    /**
     * Builds the sheet with its inputs stored as fragment arguments so they survive recreation.
     * The id is stored under item_id whatever the parameter's name suggests. The overdue flag is
     * written only when it is non-null, so onCreate can tell "not given" apart from false.
     */
    public static MarkPaidBottomSheetDialog newInstance(String incomeItemId, String billNotificationType,
            Boolean isOverdueBillType) {
        MarkPaidBottomSheetDialog instance = new MarkPaidBottomSheetDialog();
        // Supply input as an argument.
        Bundle args = new Bundle();
        args.putString("item_id", incomeItemId);
        args.putString("billNotification_type", billNotificationType);
        if (isOverdueBillType != null) {
            args.putBoolean("is_overdue_tab", isOverdueBillType);
        }
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TimelyBills_Dialog_Fragment);

        // Any failure while reading the arguments or loading the bill is only logged.
        // billNotification then stays null, and the first dereference in onViewCreated ends in
        // that method's catch block.
        try {
                if (getArguments() != null) {
                    if (getArguments().containsKey("item_id")) {
                        itemId = getArguments().getString("item_id");
                        // Reads the bill synchronously from the application DAO, so it is ready
                        // before onViewCreated fills the views from it.
                        billNotification = getApplicationDao().readSingleValue(BillNotificationModel.class, itemId);
                    }
                    if (getArguments().containsKey("billNotification_type")) {
                        billNotificationType = getArguments().getString("billNotification_type");
                    }
                    if (getArguments().containsKey("is_overdue_tab")) {
                        overdueTab = getArguments().getBoolean("is_overdue_tab");
                    }
                }
        } catch (Exception e) {
            LogUtil.info(LOGGER, "onCreate Category loading ...");
        }
    }

    /**
     * Reuses the base dialog and attaches a show listener. DialogFragment shows its dialog in
     * onStart, after onViewCreated, so the expanded, non-hideable state and wrap-content height
     * set in the listener are applied after the sizing done in onViewCreated.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Return the configured BottomSheetDialog instance
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(d -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) d;
            // design_bottom_sheet is the Material container that holds the fragment's view; the
            // behavior is attached to that container.
            FrameLayout bottomSheetLayout = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheetLayout != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheetLayout);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setDraggable(true);
                behavior.setHideable(false);
                bottomSheetLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bottomSheetLayout.setLayoutParams(bottomSheetLayout.getLayoutParams());
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without attaching to the container, because the fragment
        // attaches the returned root view itself.
        binding = MarkPaidDialogBinding.inflate(inflater, container, false);
        if (activity == null) {
            activity = getActivity();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the binding here means any callback that runs after destruction and touches a
        // view would fail on a null binding.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All setup steps share one try block, so an exception in any of them skips every later
        // step and leaves those sections unfilled.
        try {
            // find bottom sheet view
            Dialog dialog = getDialog();
            View bottomSheet = null;
            if (dialog != null) {
                bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            }

            if (bottomSheet != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // The sheet first takes the full parent height. The collapsed branch below
                // switches it to wrap content.
                bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomSheet.requestLayout();

                // billCategory is looked up here because showMerchantInfo, which also sets it,
                // runs later in this method.
                billCategory = BillCategoryCache.getInstance()
                        .findCategory(billNotification.getBillCategoryId(), billNotification.getCreatedUserId(), billNotification.getUserId());
                if (billCategory != null) {
                    categoryGroupId = billCategory.getGroupId();
                }
                // Expands straight away when the bill category calls for a payee account or the
                // bill already has a transfer account. For example, a bill with a non-empty
                // transfer account id always opens expanded, whatever its category.
                if (AccountUtils.isDisplayPayeeAccountForBillCategory(billNotification.getBillCategoryId(), categoryGroupId)
                        || (billNotification.getTransferAccountId() != null && !billNotification.getTransferAccountId().isEmpty())) {
                    // Expand automatically when a payee account applies
                    expandSheet();
                } else {
                    // Collapsed layout with space
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetBehavior.setDraggable(true);
                    bottomSheetBehavior.setHideable(false);

                    final ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    bottomSheet.setLayoutParams(layoutParams);

                    showCollapsedLayout();
                }
            }

            // setup preferences
            preferences = TimelyBillsApplication.getSharedPreferences();

            // setup click listeners
            binding.collapsedLayout.setOnClickListener(this);
            binding.closeButton.setOnClickListener(this);
            binding.markPaidButtonExpanded.setOnClickListener(this);
            binding.markPaidButtonCollapsed.setOnClickListener(this);
            binding.fromAccountLayout.setOnClickListener(this);
            binding.paidDateLayout.setOnClickListener(this);
            binding.baseCurrencyConversionLayout.setOnClickListener(this);
            binding.interestButton.setOnClickListener(this);
            binding.payeeAccountLayout.setOnClickListener(this);
            binding.takePhotoLayout.setOnClickListener(this);

            // The watcher is registered before showDueAmountAndDate writes the default amount, so
            // that write already triggers the conversions. showAmountAndCurrency runs just before
            // it so that currencyCode is set. fromAccount is still null at that point, so
            // showFromAccount computes the from amount itself.
            setupAmountWatcher();
            initializeImageViews();
            initializeMultiPhoto();
            loadBillImage();
            showMerchantInfo();
            showAmountAndCurrency();
            // Passes the bill currency chosen by showAmountAndCurrency; the parameter's name says
            // base currency, but it receives this bill currency code.
            showDueAmountAndDate(currencyCode);
            setupAmountChoiceButtons();
            showDateAndNotes();
            showFromAccount();
            setupNotesAutoSuggestion();
            initializeLabelComponents();
            // Runs after the amount text has been filled, because it converts the current input
            // into the base currency.
            showMultiCurrencyHint();
            setupAddExpenseSwitch();

        } catch (Exception e) {
            LogUtil.error(LOGGER, "onViewCreated()...error:", e);
        }
    }

    private void setupAmountWatcher() {
        binding.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // An empty field returns early, so the converted amounts stored from the
                    // previous text stay on the model.
                    if (s == null || s.length() <= 0) return;

                    Double amount = AmountFormatter.parseAmount(String.valueOf(s));

                    boolean needsConversion = currencyCode != null && !CurrencyFormatter.getDefaultCurrencyCode().equalsIgnoreCase(currencyCode);

                    // base currency conversion
                    if (amount != null && amount > 0 && needsConversion) {
                        // Example: with a bill in EUR and an app default of USD, typing 50 stores
                        // convertCurrencyAmount(50, EUR, USD) as the paid base amount and shows it
                        // as "USD " plus the formatted value.
                        Double convertedAmount = CurrencyFormatter.convertCurrencyAmount(amount, currencyCode, CurrencyFormatter.getDefaultCurrencyCode());
                        binding.baseCurrencyAmountText.setText(CurrencyFormatter.getDefaultCurrencyCode() + " " + AmountFormatter.formatDecimal(convertedAmount));

                        billNotification.setPaidAmountBaseCurrency(convertedAmount);
                        // The bill's currency amount follows the input only while the full-amount
                        // option is selected, so partial payments leave it unchanged.
                        if (binding.fullAmountRadio.isChecked()) {
                            billNotification.setCurrencyAmount(amount);
                        }
                    }

                    // FROM account conversion
                    if (amount != null && amount > 0
                            && fromAccount != null
                            && !AccountUtils.isCashType(fromAccount.getAccountType())
                            && currencyCode != null
                            && !currencyCode.equalsIgnoreCase(fromAccount.getCurrencyCode())) {

                        Double fromConverted = CurrencyFormatter.convertCurrencyAmount(amount, currencyCode, fromAccount.getCurrencyCode());
                        binding.fromAccountConvertedAmountText.setText(fromAccount.getCurrencyCode() + " " + AmountFormatter.formatDecimal(fromConverted));
                        billNotification.setFromAmount(fromConverted);
                    } else if (amount != null && amount > 0
                            && fromAccount != null
                            && !AccountUtils.isCashType(fromAccount.getAccountType())) {
                        billNotification.setFromAmount(amount);
                    }

                    // TO account conversion
                    if (amount != null && amount > 0
                            && toAccount != null
                            && !AccountUtils.isCashType(toAccount.getAccountType())
                            && currencyCode != null
                            && !currencyCode.equalsIgnoreCase(toAccount.getCurrencyCode())) {

                        Double toConverted = CurrencyFormatter.convertCurrencyAmount(amount, currencyCode, toAccount.getCurrencyCode());
                        binding.toAccountConvertedAmountText.setText(toAccount.getCurrencyCode() + " " + AmountFormatter.formatDecimal(toConverted));
                        billNotification.setToAmount(toConverted);
                    }

                } catch (Exception e) {
                    LogUtil.error(LOGGER, "Amount change error", e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Copies the photo views from the binding into the dialog's photo fields, which
     * initializeMultiPhoto then wires up. Its null checks cover the case where this copy failed.
     */
    private void initializeImageViews() {
        try {
            photoRecyclerView = binding.photoRecyclerView;
            photoIconView = binding.photoIcon;
            photoPlaceholderView = binding.photoPlaceholder;
        } catch (Exception e) {
            LogUtil.error(LOGGER, "initializeImageViews()...error:", e);
        }
    }

    private void initializeMultiPhoto() {
        // The adapter's remove action goes to removePhoto and its add tile to
        // onAddPhotoRequested2, so the photo list and the add flow stay in the dialog's shared
        // photo handling.
        try {
            photoList = new MappingListAdapter(requireActivity(),
                    UserSession.getSignedInUserId2(),
                    getImageHelperNew(),
                    new MappingListAdapter.MappingActionListener() {
                        @Override
                        public void onItemRemove(int position, String photoPath) {
                            removePhoto(position, photoPath);
                        }

                        @Override
                        public void onAddClick() {
                            onAddPhotoRequested2();
                        }
                    });

            if (photoRecyclerView != null) {
                // Photos are laid out in one horizontal row.
                photoRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
                photoRecyclerView.setAdapter(photoList);
            }

            // The icon and the placeholder start the same add-photo flow as the adapter's add
            // tile.
            if (photoIconView != null) {
                photoIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddPhotoRequested2();
                    }
                });
            }

            if (photoPlaceholderView != null) {
                photoPlaceholderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddPhotoRequested2();
                    }
                });
            }

            // Registers this dialog to receive the results of image saves.
            imageSaveListener = this;

        } catch (Throwable e) {
            LogUtil.error(LOGGER, "initializeMultiPhoto()...unknown exception.", e);
        }
    }

    /**
     * Initialize label components
     * Sets up label selection UI and loads existing labels
     */
    private void initializeLabelComponents() {
        // The label views must be assigned before setupLabelSelection2 and loadLabels use them.
        // loadLabels fills selectedLabels, which setLabelsToModel later copies onto the bill.
        try {
            // Initialize label views from binding
            labelAddContainer = binding.labelAddLayout;
            labelDisplayText = binding.labelText;
            labelChipGroup = binding.labelChipContainer;

            // Set up label selection listener (opens dialog)
            setupLabelSelection2();

            // Load existing labels of the bill
            if (billNotification != null) {
                loadLabels(billNotification);
            }

        } catch (Exception e) {
            LogUtil.error(LOGGER, "initializeLabelComponents()...error:", e);
        }
    }

    private void loadBillImage() {
        // Restores photos only when a local image path or a server URL is present. The local path
        // is chosen whenever it is non-null, and the server URL otherwise.
        if ((billNotification.getImage() != null && billNotification.getImage().length() > 0) ||
                (billNotification.getImageServerUrl() != null && billNotification.getImageServerUrl().length() > 0)) {

            String imagePath = billNotification.getImage() != null ? billNotification.getImage() : billNotification.getImageServerUrl();
            // Kept in savedImagePath so markBillAsPaid writes the same path back unless the user
            // changes the photos.
            savedImagePath = imagePath;
            restoreSavedPhotos(savedImagePath, billNotification.getCreatedUserId());
        }
    }

    /**
     * Fills the header. The merchant icon and name are used only when both are non-blank;
     * otherwise it shows the provider and category text with the category icon.
     */
    private void showMerchantInfo() {
        try {
            // find bill category
            billCategory = BillCategoryCache.getInstance()
                    .findCategory(billNotification.getBillCategoryId(), billNotification.getCreatedUserId(), billNotification.getUserId());

            //setup account number
            if (billNotification.getAccountNumber() != null && billNotification.getAccountNumber().length() > 0) {
                binding.accountNumberText.setText(billNotification.getAccountNumber());
                binding.accountNumberText.setVisibility(View.VISIBLE);
            }

            if (billNotification.getMerchantName() != null && !billNotification.getMerchantName().trim().isEmpty() &&
                    billNotification.getMerchantIcon() != null && !billNotification.getMerchantIcon().trim().isEmpty()) {

                // Clears any background resource first so the merchant icon is not drawn over a
                // placeholder background.
                binding.merchantIcon.setBackgroundResource(0);
                IconUtils.displayMerchantIcon2(billNotification.getMerchantName(),
                        billNotification.getMerchantIcon(),
                        binding.merchantIcon, getActivity(), LOGGER);

                // merchant name
                binding.merchantNameText.setText(billNotification.getMerchantName());

            } else {

                // merchant name
                binding.merchantNameText.setText(BillNotificationHelper.getProviderAndCategoryText(billNotification.getServiceProviderId(), billCategory));

                //load bill category icon on bill merchant icon view
                IconUtils.displayBillCategoryIcon(getActivity(), billCategory, binding.merchantIcon);
            }

        } catch (Exception e) {
            LogUtil.error(LOGGER, "onViewCreated()...error:", e);
        }
    }

    /**
     * Fills the amount options and prefills the input. The optional minimum-amount choice, the
     * paid and remaining breakdown, and the full-amount label all come from the bill's due amount,
     * its currency amount and the earlier payment.
     */
    private void showDueAmountAndDate(String baseCurrencyCode) {
        try {
            // Update bottom sheet UI to show minimum amount Button if available
            Double minimumAmount = billNotification.getMinimumAmount();
            // The minimum-amount choice appears only for a non-null, non-zero minimum.
            if (minimumAmount != null && minimumAmount != 0) {
                binding.minimumAmountRadio.setText(TimelyBillsApplication.getAppContext().getString(
                        R.string.minimum_amount_button_description, CurrencyFormatter.formatCurrencySymbolTwo(minimumAmount, baseCurrencyCode)));
                binding.minimumAmountLayout.setVisibility(View.VISIBLE);
            }

            // show amt & paid details
            if (billNotification.getAmountPaid() != null && billNotification.getAmountPaid() > 0) {
                amountPaidPrevious = billNotification.getAmountPaid();
            }
            if (billNotification.getBillAmountDue() != null) {
                Double dueAmountTotal = billNotification.getBillAmountDue();

                // A non-zero currency amount replaces the due amount as the total, so a bill kept
                // in a foreign currency shows its own figure.
                if (billNotification.getCurrencyAmount() != null && billNotification.getCurrencyAmount() != 0) {
                    dueAmountTotal = billNotification.getCurrencyAmount();
                }

                binding.dueAmountText.setText(baseCurrencyCode + " " + CurrencyFormatter.formatAmount(dueAmountTotal));

                // show paid amount and remaining amount and select radio button for full amount
                if (amountPaidPrevious != null && amountPaidPrevious > 0 && amountPaidPrevious <= dueAmountTotal) {

                    Double paidAmount = amountPaidPrevious;
                    String billAppCurrencyCode = CurrencyFormatter.getDefaultCurrencyCode();
                    // The earlier payment is treated as being in the app default currency and is
                    // converted into the bill currency before it is subtracted.
                    if (baseCurrencyCode != null && !billAppCurrencyCode.equalsIgnoreCase(baseCurrencyCode) &&
                            amountPaidPrevious != null && amountPaidPrevious != 0) {
                        paidAmount = CurrencyFormatter.convertCurrencyAmount(amountPaidPrevious, billAppCurrencyCode, baseCurrencyCode);
                    }

                    Double remainingAmount = dueAmountTotal - paidAmount;

                    binding.amountAlreadyPaidText.setText(CurrencyFormatter.formatCurrencySymbolTwo(paidAmount, baseCurrencyCode) + " " +
                            getResources().getString(R.string.label_amount_already_paid_2));
                    binding.remainingAmountText.setText(CurrencyFormatter.formatCurrencySymbolTwo(remainingAmount, baseCurrencyCode) + " " +
                            getResources().getString(R.string.label_remaining_amount));
                    binding.paidAmountDetailsLayout.setVisibility(View.VISIBLE);

                    // update full amount radiobutton description
                    binding.fullAmountRadio.setText(TimelyBillsApplication.getAppContext().getString(
                            R.string.label_amount_radio_button_text, CurrencyFormatter.formatCurrencySymbolTwo(remainingAmount, baseCurrencyCode)));

                    binding.amountInput.setText(CurrencyFormatter.formatPlainTwoDecimal(remainingAmount));

                } else {
                    // update full amount radiobutton description
                    binding.fullAmountRadio.setText(TimelyBillsApplication.getAppContext().getString(
                            R.string.amount_radio_button_description, CurrencyFormatter.formatCurrencySymbolTwo(dueAmountTotal, baseCurrencyCode)));
                    binding.paidAmountDetailsLayout.setVisibility(View.GONE);

                    // With no earlier payment, or one above the total, the whole total is offered
                    // and the breakdown stays hidden.
                    binding.amountInput.setText(CurrencyFormatter.formatPlainTwoDecimal(dueAmountTotal));
                }

                binding.amountOptionsLayout.setVisibility(View.VISIBLE);
            }

            // default payment type selection to full amount
            binding.minimumAmountRadio.setChecked(false);
            binding.customAmountRadio.setChecked(false);
            binding.fullAmountRadio.setChecked(true);


        } catch (Exception e) {
            LogUtil.error(LOGGER, "showDueAmountAndDate()...error:", e);
        }
    }

    /**
     * The three choices are separate click handlers, and each handler unchecks the other two
     * itself.
     */
    private void setupAmountChoiceButtons() {
        // Amount Layout Binding
        binding.fullAmountRadio.setOnClickListener(this::onFullAmountSelected);

        binding.minimumAmountRadio.setOnClickListener(this::onMinimumAmountSelected);

        binding.customAmountRadio.setOnClickListener(this::onCustomAmountSelected);
    }

    /**
     * Sets currencyCode, which every conversion needs, and shows its symbol. A code missing from
     * CurrencyRepository is shown as the raw code. The due date line is added only when the bill
     * has a due date.
     */
    private void showAmountAndCurrency() {
        try {
            // show currency symbol
            binding.currencySymbolText.setText(CurrencyFormatter.getCurrencySymbol());

            // update currency
            currencyCode = CurrencyFormatter.getDefaultCurrencyCode();
            if (billNotification != null && billNotification.getCurrencyCode() != null && billNotification.getCurrencyCode().length() > 0) {
                currencyCode = billNotification.getCurrencyCode();
                CurrencyModel currencyModel = CurrencyRepository.getInstance().getCurrency(currencyCode);
                if (currencyModel != null) {
                    binding.currencySymbolText.setText(currencyModel.getSymbol());
                } else {
                    binding.currencySymbolText.setText(currencyCode);
                }
            }

            // show due date
            if (billNotification.getBillDueDate() != null) {
                String dueDateText = TimelyBillsApplication.getAppContext().getResources().getString(
                        R.string.label_bill_due_date) + " " + DateUtils.formatDate(billNotification.getBillDueDate());
                binding.dueDateText.setText(dueDateText);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showAmountAndCurrent()...error:", e);
        }
    }

    /**
     * Opens the base-currency conversion dialog only when the bill currency differs from the app
     * default; otherwise the tap does nothing.
     */
    private void handleCurrencyConversionClick() {
        if (currencyCode != null && !CurrencyFormatter.getDefaultCurrencyCode().equalsIgnoreCase(currencyCode)) {
            String amountString = (binding.amountInput.getText() != null) ? binding.amountInput.getText().toString().trim() : "";
            handleCurrencyConversion(amountString, currencyCode, CurrencyFormatter.getDefaultCurrencyCode());
        }
    }

    /**
     * Prefills the notes, sets today as the paid date, and turns the add-expense switch off for
     * the no-expense default category.
     */
    private void showDateAndNotes() {
        try {
            if (billNotification.getNotes() != null && !billNotification.getNotes().isEmpty()) {
                // show notes
                binding.notesInput.setText(billNotification.getNotes());
            }
            // show paid date
            paidDate = new Date(System.currentTimeMillis());
            binding.paidDateText.setText(DateUtils.formatDisplayDate(paidDate));

            // Comparing intValue() compares the numbers themselves rather than two Integer
            // references.
            if (billNotification.getBillCategoryId() != null
                    && billNotification.getBillCategoryId().intValue() == CategoryConstants.NO_EXPENSE_DEFAULT_CATEGORY_ID.intValue()) {
                if (binding.addExpenseSwitch != null) {
                    binding.addExpenseSwitch.setChecked(false);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showDateNotes()...error:", e);
        }
    }

    /**
     * Resolves the bill's from account by account id and owner id. In a group, an account owned by
     * another member and not family-shared is dropped and cleared from the model, so the payment
     * is never recorded against it.
     */
    private void showFromAccount() {
        try {
            if (billNotification.getAccountId() != null) {
                String currentUserId = UserSession.getSignedInUserId2();
                fromAccount = AccountDataManager.getInstance().getAccountByCompositeId(
                        billNotification.getAccountId(), billNotification.getAccountUserId());

                if (UserSession.isInGroup()) {
                    if (fromAccount != null && !fromAccount.getUserId().equalsIgnoreCase(currentUserId) &&
                            (fromAccount.getFamilyShare() == null || !fromAccount.getFamilyShare())) {
                        fromAccount = null;
                        billNotification.setAccountId(null);
                        billNotification.setAccountUserId(null);
                    }
                }
                if (fromAccount != null) {
                    showFromAccountDetails(fromAccount);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showFromAccount()...error:", e);
        }
    }

    /**
     * Shows the chosen from account and sets the from amount. Debt accounts show the negated
     * balance as outstanding, so a balance of -500 reads as outstanding 500. Online accounts hide
     * the add-expense option.
     */
    private void showFromAccountDetails(AccountModel account) {

        if (account != null) {
            binding.fromAccountNameText.setText(AccountUtils.buildAccountTitle(account));

            AccountUtils.loadAccountIcon(account, getActivity(), binding.fromAccountIcon);

            if (account.getCurrentBalance() != null) {
                if (AccountUtils.isDebtType(account.getAccountType())) {
                    binding.fromAccountBalanceText.setText(getResources().getString(R.string.label_outstanding) + ": " +
                            CurrencyFormatter.formatCurrencySymbolTwo(0 - account.getCurrentBalance(), account.getCurrencyCode()));
                    binding.fromAccountBalanceText.setVisibility(View.VISIBLE);
                } else {
                    binding.fromAccountBalanceText.setText(getResources().getString(R.string.label_balance) + ": " +
                            CurrencyFormatter.formatCurrencySymbolTwo(account.getCurrentBalance(), account.getCurrencyCode()));
                    binding.fromAccountBalanceText.setVisibility(View.VISIBLE);
                }
            }

            if (account.getOnlineAccount() != null && account.getOnlineAccount()) {
                binding.addExpenseLayout.setVisibility(View.GONE);
            } else {
                binding.addExpenseLayout.setVisibility(View.VISIBLE);
            }
            // Cash accounts carry no from amount and no conversion. Other accounts take the
            // current input, converted when the account's currency differs from the bill's.
            if (AccountUtils.isCashType(account.getAccountType())) {
                // cash account
                billNotification.setFromAmount(null);
                binding.fromAccountConversionLayout.setVisibility(View.GONE);
            } else {
                Double paidAmount = AmountFormatter.parseAmount(binding.amountInput.getText().toString().trim());
                if (currencyCode != null && !currencyCode.equalsIgnoreCase(account.getCurrencyCode())) {
                    binding.fromAccountConversionLayout.setVisibility(View.VISIBLE);
                    Double convertedAmount = CurrencyFormatter.convertCurrencyAmount(paidAmount, currencyCode, account.getCurrencyCode());
                    billNotification.setFromAmount(convertedAmount);
                    binding.fromAccountConvertedAmountText.setText(account.getCurrencyCode() + " " + AmountFormatter.formatDecimal(convertedAmount));

                    // The button opens the conversion dialog with CALLING_TYPE_2, which
                    // onAmountChanged routes back to the from amount.
                    binding.fromAccountConversionButton.setOnClickListener(v -> onFromCurrencyConversionClick(account, v));
                } else {
                    billNotification.setFromAmount(paidAmount);
                    binding.fromAccountConvertedAmountText.setText("");
                    binding.fromAccountConversionLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Runs from expandSheet, so it runs again on every expansion. The transfer account is looked
     * up by id with no owner id. The payee layout appears when the category calls for a payee, and
     * payeeGroupId then decides which accounts the picker offers.
     */
    private void showToAccountInfo() {
        try {
            if (billNotification.getTransferAccountId() != null && billNotification.getTransferAccountId().length() > 0) {
                toAccount = AccountDataManager.getInstance().getAccountByCompositeId(billNotification.getTransferAccountId(), null);
                if (toAccount != null) {
                    showToAccountDetails(toAccount);
                }
            }

            Integer catGroupId = null;
            if (billCategory != null) {
                catGroupId = billCategory.getGroupId();
            }
            if (billNotification.getBillCategoryId() != null && AccountUtils.isDisplayPayeeAccountForBillCategory(billNotification.getBillCategoryId(), catGroupId)) {
                binding.payeeAccountLayout.setVisibility(View.VISIBLE);

                payeeGroupId = AccountUtils.getPayeeAccountType(billNotification.getBillCategoryId(), catGroupId);
                if (payeeGroupId != null) {
                    binding.payeeAccountLayout.setOnClickListener(this);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showToAccountInfo()...error:", e);
        }
    }

    /**
     * Mirrors showFromAccountDetails for the payee side and also makes the payee row visible. It
     * finishes by recalculating interest, which reads the toAccount field rather than the account
     * argument.
     */
    private void showToAccountDetails(AccountModel account) {
        if (account != null) {
            binding.toAccountNameText.setText(AccountUtils.buildAccountTitle(account));

            AccountUtils.loadAccountIcon(account, getActivity(), binding.toAccountIcon);

            if (account.getCurrentBalance() != null) {
                if (AccountUtils.isDebtType(account.getAccountType())) {
                    binding.toAccountBalanceText.setText(getResources().getString(R.string.label_outstanding) + ": " +
                            CurrencyFormatter.formatCurrencySymbolTwo(0 - account.getCurrentBalance(), account.getCurrencyCode()));
                    binding.toAccountBalanceText.setVisibility(View.VISIBLE);
                } else {
                    binding.toAccountBalanceText.setText(getResources().getString(R.string.label_balance) + ": " +
                            CurrencyFormatter.formatCurrencySymbolTwo(account.getCurrentBalance(), account.getCurrencyCode()));
                    binding.toAccountBalanceText.setVisibility(View.VISIBLE);
                }
            }

            binding.payeeAccountLayout.setVisibility(View.VISIBLE);

            // Multi Currency for To account
            if (AccountUtils.isCashType(account.getAccountType())) {
                // cash account
                billNotification.setToAmount(null);
                binding.toAccountConversionLayout.setVisibility(View.GONE);
            } else {
                Double paidAmount = AmountFormatter.parseAmount(binding.amountInput.getText().toString().trim());
                if (currencyCode != null && !currencyCode.equalsIgnoreCase(account.getCurrencyCode())) {
                    binding.toAccountConversionLayout.setVisibility(View.VISIBLE);
                    Double convertedAmount = CurrencyFormatter.convertCurrencyAmount(paidAmount, currencyCode, account.getCurrencyCode());
                    billNotification.setToAmount(convertedAmount);
                    binding.toAccountConvertedAmountText.setText(account.getCurrencyCode() + " " + AmountFormatter.formatDecimal(convertedAmount));

                    // CALLING_TYPE_3 makes onAmountChanged store the result as the to amount.
                    binding.toAccountConversionButton.setOnClickListener(v -> onToCurrencyConversionClick(account, v));
                } else {
                    billNotification.setToAmount(paidAmount);
                    binding.toAccountConvertedAmountText.setText("");
                    binding.toAccountConversionLayout.setVisibility(View.GONE);
                }
            }

            // Interest Calculation section
            updateInterestDisplay(true);
        }
    }

    /**
     * Suggestions are on by default unless the preference says otherwise. The bulb icon shows the
     * state: blue when on, yellow when off.
     */
    private void setupNotesAutoSuggestion() {
        try {
            preferences = TimelyBillsApplication.getSharedPreferences();

            if (preferences != null) {
                notesAutoSuggestEnabled = preferences.getBoolean("enable_notes_auto_suggestion", true);
            }

            // Set icon based on current state
            if (notesAutoSuggestEnabled) {
                binding.notesSuggestionIcon.setBackground(getResources().getDrawable(R.drawable.blue_bulb));
            } else {
                binding.notesSuggestionIcon.setBackground(getResources().getDrawable(R.drawable.yellow_bulb));
            }

            binding.notesSuggestionIcon.setOnClickListener(view -> {
                onNotesSuggestionToggle(view);
            });

            // Load all user notes into memory
            loadAllUserNotes();

            // Setup adapter for dropdown
            suggestionAdapter = new ArrayAdapter<>(requireContext(), R.layout.dropdown_item, new ArrayList<>());
            binding.notesInput.setAdapter(suggestionAdapter);
            // A threshold of 1 lets the dropdown open after the first typed character.
            binding.notesInput.setThreshold(1);

            binding.notesInput.setDropDownBackgroundResource(R.drawable.dropdown_bg);

            // Add text change listener
            binding.notesInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null || !notesAutoSuggestEnabled) {
                        return;
                    }

                    String input = s.toString().trim();
                    // Skip if empty or just whitespace
                    if (input.isBlank() || input.isEmpty()) {
                        return;
                    }

                    updateNotesSuggestions(input);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
            LogUtil.error(LOGGER, "setupNotesAutoSuggestion()...error:", e);
        }
    }

    /**
     * Switches to the full form and shows the expanded mark-paid button in place of the collapsed
     * one. It refreshes the payee section through showToAccountInfo and then expands the behavior
     * when one exists.
     */
    private void expandSheet() {
        binding.expandedDetailsLayout.setVisibility(View.VISIBLE);
        showToAccountInfo();
        binding.collapsedLayout.setVisibility(View.GONE);
        binding.expandedSectionTop.setVisibility(View.VISIBLE);
        binding.expandedSectionBottom.setVisibility(View.VISIBLE);
        binding.markPaidButtonExpanded.setVisibility(View.VISIBLE);
        binding.markPaidButtonCollapsed.setVisibility(View.GONE);

        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Hides the payee row along with the other expanded sections, so only the compact layout and
     * its own mark-paid button remain.
     */
    private void showCollapsedLayout() {
        binding.expandedDetailsLayout.setVisibility(View.GONE);
        binding.payeeAccountLayout.setVisibility(View.GONE);
        binding.collapsedLayout.setVisibility(View.VISIBLE);
        binding.expandedSectionTop.setVisibility(View.GONE);
        binding.expandedSectionBottom.setVisibility(View.GONE);
        binding.markPaidButtonExpanded.setVisibility(View.GONE);
        binding.markPaidButtonCollapsed.setVisibility(View.VISIBLE);
    }

    /**
     * An unparsable amount is sent as 0. The result comes back through onAmountChanged with
     * CALLING_TYPE_2.
     */
    private void onFromCurrencyConversionClick(AccountModel account, View v) {
        Double paidAmount = AmountFormatter.parseAmount(binding.amountInput.getText().toString().trim());
        openCurrencyConversionBottomDialog(paidAmount == null ? 0 : paidAmount, currencyCode, account.getCurrencyCode(), CurrencyConversionBottomDialog.CALLING_TYPE_2);
    }

    private void onToCurrencyConversionClick(AccountModel account, View v) {
        Double paidAmount = AmountFormatter.parseAmount(binding.amountInput.getText().toString().trim());
        openCurrencyConversionBottomDialog(paidAmount == null ? 0 : paidAmount, currencyCode, account.getCurrencyCode(), CurrencyConversionBottomDialog.CALLING_TYPE_3);
    }

    /**
     * Load all user notes at once when component initializes
     */
    private void loadAllUserNotes() {
        // Starts the saved-notes query only while the list is empty, so repeated setup does not
        // reload it. handleNotes is reached through onSuccess with an unchecked cast, and an empty
        // or null result leaves the list unchanged.
        try {
            if (allNoteSuggestions != null && allNoteSuggestions.isEmpty()) {
                TransactionAsyncHandler.Companion.getInstance().searchSavedNotes2(new TaskResult() {
                    public void handleNotes(List<UserNoteModel> noteList) {
                        if (noteList != null && !noteList.isEmpty()) {
                            List<String> notes = noteList.stream()
                                    .map(UserNoteModel::getNote)
                                    .collect(Collectors.toList());
                            allNoteSuggestions.clear();
                            allNoteSuggestions.addAll(notes);
                        }
                    }

                    @Override
                    public void onError(ApiException exp) {
                        LogUtil.info(LOGGER, "No notes found...");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleNotes((List<UserNoteModel>) result);
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadAllUserNotes()...error:", e);
        }
    }

    /**
     * Update suggestions based on current text input - basic filtering
     *
     * @param currentText The current text from the autocomplete text view
     */
    private void updateNotesSuggestions(String currentText) {
        try {
            // basic filtering - Only show suggestions that START WITH the entered text
            filteredNoteSuggestions = new ArrayList<>();
            for (String note : allNoteSuggestions) {
                if (note != null && note.toLowerCase().startsWith(currentText.toLowerCase())) {
                    filteredNoteSuggestions.add(note);
                }
            }

            if (suggestionAdapter != null) {
                suggestionAdapter.clear();
                suggestionAdapter.addAll(filteredNoteSuggestions);
                suggestionAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "updateUINotesSuggestion()...error:", e);
        }
    }

    /**
     * Clear suggestions and hide dropdown
     */
    private void clearNotesSuggestions() {
        try {
            if (binding.notesInput != null) {
                binding.notesInput.dismissDropDown();
            }
            if (suggestionAdapter != null) {
                suggestionAdapter.clear();
                suggestionAdapter.notifyDataSetChanged();
            }
            if (filteredNoteSuggestions != null) {
                filteredNoteSuggestions.clear();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "clearNotesSuggestions()...error:", e);
        }
    }

    /**
     * Flips the flag, saves it asynchronously with apply(), swaps the bulb icon, and clears any
     * open suggestions when turning off. It then explains the new state in a message.
     */
    private void onNotesSuggestionToggle(View v) {
        String dialogTitle = TimelyBillsApplication.getAppContext().getString(R.string.label_notes_suggestion);
        String dialogMessage = "";
        notesAutoSuggestEnabled = !notesAutoSuggestEnabled;
        if (preferences != null) {
            preferences.edit().putBoolean("enable_notes_auto_suggestion", notesAutoSuggestEnabled).apply();
        }
        if (notesAutoSuggestEnabled) {
            dialogMessage = TimelyBillsApplication.getAppContext().getString(R.string.message_notes_suggestion_enable);
            binding.notesSuggestionIcon.setBackground(getResources().getDrawable(R.drawable.blue_bulb));
        } else {
            dialogMessage = TimelyBillsApplication.getAppContext().getString(R.string.message_notes_suggestion_disable);
            binding.notesSuggestionIcon.setBackground(getResources().getDrawable(R.drawable.yellow_bulb));
            clearNotesSuggestions();
        }

        showBottomSheetMessage(dialogTitle, dialogMessage);
    }

    /**
     * Attaches the confirmation listener only for bills in the no-expense default category. The
     * from account must be absent or not online, and the user must not have chosen to stop seeing
     * the dialog.
     */
    private void setupAddExpenseSwitch() {
        // Setup Add Expense switch
        if (billNotification != null && billNotification.getBillCategoryId() != null &&
                billNotification.getBillCategoryId() == CategoryConstants.NO_EXPENSE_DEFAULT_CATEGORY_ID) {

            boolean notShowAddExpenseEntryDialog = preferences.getBoolean(
                    "key_not_show_add_expense_entry_dialog", false);

            if ((fromAccount == null || fromAccount.getOnlineAccount() == null || !fromAccount.getOnlineAccount()) && !notShowAddExpenseEntryDialog) {
                binding.addExpenseSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    onAddExpenseSwitchChanged(compoundButton, isChecked);
                });
            }
        }
    }

    /**
     * Does nothing when there is no payee account. A missing interest is estimated, and an
     * estimate above the bill amount becomes 0. Example: bill 200 with an estimate of 250 opens
     * the breakdown with interest 0.
     */
    private void showAmountBreakdownDialog(AccountModel account, double billAmount, Double interest) {
        if (account == null) {
            return;
        }
        try {
            // Estimate the interest when none was entered yet; discard it if above the bill amount
            if (interest == null) {
                interest = AccountUtils.calculateCurrentInterest(toAccount);
                if (interest > billAmount) {
                    interest = 0.0;
                }
            }
            AmountBreakdownBottomDialog dialog = AmountBreakdownBottomDialog.newInstance(account, interest, billAmount, true);
            dialog.setListener(this::onAmountBreakdownChanged);
            dialog.show(requireActivity().getSupportFragmentManager(), "AmountBreakdownDialog");
        } catch (Exception e) {
            LogUtil.error(LOGGER, "openAmountBreakdownDialog()...error:", e);
        }
    }

    /**
     * Keeps only the interest from the breakdown and refreshes the label with false, so the value
     * just chosen is not recalculated over.
     */
    private void onAmountBreakdownChanged(double interest, double amount) {
        interestAmount = interest;
        // Update interest display if needed
        updateInterestDisplay(false);
    }

    /**
     * The interest row applies only to loan-type payee accounts. With true, the interest is
     * recomputed and overwrites any value chosen in the breakdown dialog; with false, the stored
     * value is shown, or 0 when none is stored.
     */
    private void updateInterestDisplay(boolean isCalculateInterest) {
        if (toAccount != null && toAccount.getAccountType() != null &&
                AccountUtils.isLoanType(toAccount.getAccountType())) {

            String accountCurrency = CurrencyFormatter.getCurrencySymbolFor(toAccount.getCurrencyCode());
            if (isCalculateInterest) {
                interestAmount = AccountUtils.calculateCurrentInterest(toAccount);
            }
            double interestValue = (interestAmount != null) ? interestAmount : 0.0;
            binding.interestText.setText(getString(R.string.estimated_interest, accountCurrency +
                    CurrencyFormatter.formatAmount(interestValue)));
            binding.interestLayout.setVisibility(View.VISIBLE);
        } else {
            binding.interestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only switching on asks for confirmation; switching off passes silently.
     */
    private void onAddExpenseSwitchChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            showAddExpenseConfirmDialog();
        }
    }

    /**
     * Asks about the expense entry. A ticked checkbox saves the choice not to ask again,
     * synchronously with commit(). Yes sets the switch off and No sets it on. Setting it off does
     * not reopen this dialog, because the listener acts only on checked.
     */
    private void showAddExpenseConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (inflater != null) {
                // The throwaway LinearLayout only supplies layout params during inflation; the
                // view is not attached to it.
                View checkBoxView = inflater.inflate(R.layout.alert_dialog_checkbox_layout, new LinearLayout(getActivity()), false);
                if (checkBoxView != null) {
                    CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
                    builder.setTitle(R.string.confirm_add_expense_entry);
                    builder.setView(checkBoxView);
                    builder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            if (preferences != null && checkBox != null && checkBox.isChecked()) {
                                preferences.edit().putBoolean("key_not_show_add_expense_entry_dialog", true).commit();
                            }
                            binding.addExpenseSwitch.setChecked(false);
                        }
                    });
                    builder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            if (preferences != null && checkBox != null && checkBox.isChecked()) {
                                preferences.edit().putBoolean("key_not_show_add_expense_entry_dialog", true).commit();
                            }
                            binding.addExpenseSwitch.setChecked(true);
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showAddExpenseConfirmDialog()...unknown exception:", e);
        }
    }

    /**
     * Get paid amount from user input
     *
     * @return Double value of paid amount, or null if invalid
     */
    private Double parseEnteredAmount() {
        String paidAmountText = null;
        if (binding.amountInput != null && binding.amountInput.getText() != null) {
            paidAmountText = binding.amountInput.getText().toString();
        }
        Double paidAmount = null;

        try {
            if (paidAmountText != null && paidAmountText.trim().length() > 0) {
                paidAmount = AmountFormatter.parseAmount(paidAmountText.trim());
            } else {
                showShortMessage(TimelyBillsApplication.getAppContext().getString(R.string.error_amount_not_entered));
            }

            // If user has changed the currency, then get the converted base amount
            String billAppCurrencyCode = CurrencyFormatter.getDefaultCurrencyCode();
            if (currencyCode != null && !billAppCurrencyCode.equalsIgnoreCase(currencyCode)) {
                if (paidAmount != null && paidAmount > 0 &&
                        billNotification != null && billNotification.getPaidAmountBaseCurrency() != null &&
                        billNotification.getPaidAmountBaseCurrency() != 0) {
                    paidAmount = billNotification.getPaidAmountBaseCurrency();
                }
            }
        } catch (Throwable e) {
            showShortMessage(TimelyBillsApplication.getAppContext().getString(R.string.error_amount_wrong));
        }

        return paidAmount;
    }

    /**
     * Commits the payment. The model is updated in place and handed to BillMarkPaidAsyncHandler.
     * Nothing is saved when parseEnteredAmount returns null, which leaves only its message on
     * screen.
     */
    public void markBillAsPaid() {
        LogUtil.info(LOGGER, "markBillAsPaid()...start ");

        try {
            // get notes
            String notesText = null;
            if (binding.notesInput != null && binding.notesInput.getText() != null) {
                notesText = binding.notesInput.getText().toString();
            }

            // Read once here; the success callback below uses this same value to decide whether to
            // schedule syncs.
            addExpenseEntry = binding.addExpenseSwitch.isChecked();

            // Get the paid amount from UI
            partialAmount = parseEnteredAmount();
            // Compute total amount paid
            Double totalAmountPaid = null;

            if (billNotification != null && partialAmount != null) {

                // Use selected date
                Date paidDateTime = null;
                if (paidDate != null) {
                    // A picked date is normalized the same way as the fallback "today", while
                    // timePaid always records the current clock time.
                    paidDateTime = DateUtils.normalizeDate(paidDate);
                } else {
                    paidDateTime = DateUtils.normalizeDate(new Date(System.currentTimeMillis()));
                }

                // set paid date
                if (paidDateTime != null) {
                    billNotification.setPaidDate(paidDateTime);
                    billNotification.setPaidDateLong(DateUtils.toLongDate(paidDateTime));
                    billNotification.setTimePaid(System.currentTimeMillis());
                }

                // set amount paid
                if (partialAmount != null && partialAmount >= 0) {

                    // With an earlier payment, the session amount is also kept as the partial
                    // amount and added on. Example: 40 already paid and 60 entered give a total of
                    // 100.
                    if (amountPaidPrevious != null && amountPaidPrevious > 0) {
                        billNotification.setPartialAmount(partialAmount);
                        totalAmountPaid = amountPaidPrevious + partialAmount;
                    } else {
                        totalAmountPaid = partialAmount;
                    }
                    billNotification.setAmountPaid(totalAmountPaid);
                }

                // If the "pay full amount" is selected, set hasPaid flag to true
                if (binding.fullAmountRadio != null && binding.fullAmountRadio.isChecked()) {
                    billNotification.setHasPaid(true);
                    if (totalAmountPaid != null) {
                        billNotification.setBillAmountDue(totalAmountPaid);
                    }
                } else {
                    // Minimum or custom payments keep the bill open and raise the due amount only
                    // on overpayment. Example: due 100 and a total of 120 raise it to 120.
                    if ((binding.customAmountRadio != null && binding.customAmountRadio.isChecked()) || (binding.minimumAmountRadio != null && binding.minimumAmountRadio.isChecked())) {
                        billNotification.setPartialAmount(partialAmount);
                        if (billNotification.getBillAmountDue() != null && totalAmountPaid != null && totalAmountPaid > billNotification.getBillAmountDue()) {
                            billNotification.setBillAmountDue(totalAmountPaid);
                        }
                    } else {
                        // Handle overpayment of full amount without radiobutton checked
                        if (billNotification.getBillAmountDue() != null && totalAmountPaid != null && totalAmountPaid > billNotification.getBillAmountDue()) {
                            billNotification.setBillAmountDue(totalAmountPaid);
                        }
                    }
                }

                // save notes
                if (notesText != null && notesText.length() > 0) {
                    // Notes are normalized before saving, and the same text is also added to the
                    // saved-notes store that feeds the suggestions.
                    notesText = StringUtil.normalizeText(notesText);

                    billNotification.setNotes(notesText);

                    // save notes into auto suggestion list
                    TransactionAsyncHandler.Companion.getInstance().saveNotes2(notesText, 1);
                }

                // set bill paid from account
                if (fromAccount != null) {
                    // Only the account id is written here. The account user id stays as read from
                    // the bill or as cleared by showFromAccount.
                    billNotification.setAccountId(fromAccount.getId());
                }
                // set bill paid to account
                if (toAccount != null) {
                    billNotification.setTransferAccountId(AccountUtils.getFullAccountId(toAccount));
                }

                // Override with current selection (if user has changed)
                String photoPaths = getPhotoPathsCsv();
                if (photoPaths != null && photoPaths.trim().length() > 0) {
                    savedImagePath = photoPaths;
                    photosChanged = true;
                }
                if (savedImagePath != null && savedImagePath.trim().length() > 0) {
                    billNotification.setImage(savedImagePath);
                }
                if (photosEmpty) {
                    billNotification.setImage("");
                    billNotification.setImageServerUrl("");
                }
                if (photosChanged) {
                    billNotification.setIsImageUploaded(false);
                }

                // Save interest amount
                if (interestAmount != null) {
                    billNotification.setInterest(interestAmount);
                }

                // save labels
                setLabelsToModel(billNotification);

                // Sync label mappings if changed
                List<String> pendingLabels = new java.util.ArrayList<>();
                if (billNotification.getLabel1() != null) pendingLabels.add(billNotification.getLabel1());
                if (billNotification.getLabel2() != null) pendingLabels.add(billNotification.getLabel2());
                if (!pendingLabels.isEmpty()) {
                    PendingLabelUpdates.savePendingLabelUpdate(null, pendingLabels, 1);
                }

                BillMarkPaidAsyncHandler handler = new BillMarkPaidAsyncHandler();
                // On success, syncs, notifications and reminders are scheduled only when an
                // expense entry was requested. Family-shared bills notify members, a refresh event
                // is posted, and the sheet closes. An error is only logged and leaves the sheet
                // open.
                handler.markBillPaid(billNotification, 1, fromAccount, toAccount, addExpenseEntry, new TaskResult() {
                    public void handleMarkPaid(Integer cntBillsMarkPaid) {

                        if (addExpenseEntry != null && addExpenseEntry) {
                            BudgetSyncNotifier.scheduleSync(TimelyBillsApplication.getAppContext());
                            BudgetSyncNotifier.scheduleNotifications(TimelyBillsApplication.getAppContext());
                            BudgetSyncNotifier.scheduleReminders(TimelyBillsApplication.getAppContext());
                        }

                        // notify family members
                        if (billNotification.getFamilyShare() != null && billNotification.getFamilyShare()) {
                            BillReminderGenerator.notifyBillPaid(billNotification);
                        }
                        // call refresh event
                        EventBus.getDefault().post(new RefreshEvent(4, false));

                        dismiss();
                    }

                    @Override
                    public void onError(ApiException exp) {
                        LogUtil.error(LOGGER, "Runtime Exception is >>", exp);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleMarkPaid((Integer) result);
                    }

                });
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "processMarkBillAsPaid()...unknown exception.", e);
        }
    }

    /**
     * Set labels to BillNotificationModel before saving
     * Existing labels are cleared first.
     */
    protected void setLabelsToModel(BillNotificationModel model) {
        try {
            // Clear existing labels first
            model.setLabel1(null);
            model.setLabel2(null);

            if (selectedLabels == null || selectedLabels.isEmpty()) {
                return;
            }

            // Set label1 from first selected label
            if (selectedLabels.size() >= 1) {
                model.setLabel1((String) selectedLabels.get(0));
            }

            // Set label2 from second selected label (if exists)
            if (selectedLabels.size() >= 2) {
                model.setLabel2((String) selectedLabels.get(1));
            }

            // Also set full list
            model.setLabelList(selectedLabels);

        } catch (Throwable e) {
            LogUtil.error(LOGGER, "setLabelsToModel(BillNotificationModel)...error", e);
        }
    }

    /**
     * Shows the running total with the default currency symbol, adding a note about earlier
     * payments when there are any. OK calls markBillAsPaid, which parses the input again. An
     * unparsable amount shows no dialog.
     */
    public void showMarkPaidConfirmDialog() {

        String msg = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        try {
            Double paidAmount = parseEnteredAmount();
            Double totalPaidAmount = paidAmount;
            if (paidAmount != null) {

                if (amountPaidPrevious != null && amountPaidPrevious > 0) {
                    totalPaidAmount = amountPaidPrevious + paidAmount;
                }
                String totalPaidAmountString = CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatAmount(totalPaidAmount);
                msg = getResources().getString(R.string.message_confirm_mark_paid) + " " + totalPaidAmountString;
                if (amountPaidPrevious != null && amountPaidPrevious > 0) {
                    msg = msg + " " + getResources().getString(R.string.message_include_previous_amount);
                }
                builder.setIcon(R.drawable.ic_alert_24);
                builder.setTitle(R.string.label_confirmation);
                builder.setMessage(msg);

                // add the buttons
                builder.setPositiveButton(R.string.button_label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        markBillAsPaid();
                    }
                });
                builder.setNegativeButton(R.string.button_label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create();
                builder.show();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showDeleteAccountConfirmDialog()...unknown exception:", e);
        }
    }

    /**
     * The confirmation step appears only when part of the bill was paid earlier, so the total that
     * includes that payment is shown before saving.
     */
    public void onMarkPaidClicked() {
        // Ask for confirmation when an amount was already paid before
        if (amountPaidPrevious != null && amountPaidPrevious > 0) {
            showMarkPaidConfirmDialog();
        } else {
            markBillAsPaid();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the collapsed layout expands the sheet. The from-account tap sets FROM mode
        // before the grid opens, so onAccountSelected and onRefresh act on the from side. The
        // interest tap uses the current input as the bill amount, or 0 when it cannot be parsed.
        switch (v.getId()) {
            case R.id.iv_close_popup_edit_bill_screen:
                dismiss();
                break;

            case R.id.btn_mark_paid_checked_right:
            case R.id.btn_mark_paid_checked_left:
                onMarkPaidClicked();
                break;

            case R.id.paid_date_button:
                showDatePickerDialog(paidDate);
                break;

            case R.id.collapsed_layout:
                expandSheet();
                break;

            case R.id.from_group: // expand layout
                pickerMode = FROM_PICKER_MODE;
                showAccountSelectGrid();
                break;

            case R.id.view_detail_click_to:
                showPayeeAccounts(payeeGroupId);
                break;

            case R.id.ll_photo_icon_take_picture:
                onAddPhotoRequested2();
                break;

            case R.id.base_currency_conversion:
                handleCurrencyConversionClick();
                break;

            case R.id.interest:
                Double paidAmount = AmountFormatter.parseAmount(binding.amountInput.getText() != null ? binding.amountInput.getText().toString().trim() : "");
                double billAmount = (paidAmount != null) ? paidAmount : 0.0;
                showAmountBreakdownDialog(toAccount, billAmount, interestAmount);
                break;
        }
    }

    /**
     * The grid is shown through the child fragment manager with this dialog as its listener, so
     * picks and removals come back to onAccountSelected and onRefresh.
     */
    private void showAccountSelectGrid() {
        LogUtil.info(LOGGER, "openSelectAccountGridInBottomSheet()...start");

        accountSelectGrid = AccountSelectGridDialog.newInstance();
        accountSelectGrid.listener = this;
        accountSelectGrid.show(getChildFragmentManager(), accountSelectGrid.getTag());
    }

    /**
     * Chooses the list by payee type: the loan type lists credit-type accounts, another positive
     * type lists only that type, and zero or a negative value lists all visible accounts. The
     * family flag follows group membership, and nothing opens for a null type or an empty list.
     */
    private void showPayeeAccounts(Integer payeeAccountType) {
        LogUtil.info(LOGGER, "openPayeeAccountsInBottomSheet()...start");

        try {
            Boolean isFamilyFlag = Boolean.FALSE;
            if (UserSession.isInGroup()) {
                isFamilyFlag = Boolean.TRUE;
            }
            if (payeeAccountType != null) {
                List<AccountModel> accounts = null;

                if (payeeAccountType > 0 && payeeAccountType == AccountType.Loan.getAccountTypeValue()) {
                    accounts = AccountDataManager.getInstance().getCreditTypeAccounts(isFamilyFlag);
                } else if (payeeAccountType > 0) {
                    List<Integer> filterList = new ArrayList<>();
                    filterList.add(payeeAccountType);
                    accounts = AccountDataManager.getInstance().getAccountsByType(filterList, true);
                } else {
                    accounts = AccountDataManager.getInstance().getVisibleAccounts(isFamilyFlag);
                }

                if (accounts != null && accounts.size() > 0) {
                    binding.payeeAccountLayout.setVisibility(View.VISIBLE);

                    payeeAccountDialog = AccountProviderListUsingBottomSheet
                            .newInstanceWithTitle(accounts, getResources().getString(R.string.label_select_account));
                    payeeAccountDialog.listener = new AccountPickListener() {

                        @Override
                        public void onAccountPicked(List accountList, AccountModel selectedAccount) {
                            LogUtil.info(LOGGER, "openPayeeAccountsInBottomSheet()...start");

                            if (accountList != null && accountList.size() > 0) {

                                try {
                                    if (selectedAccount != null) {
                                        showToAccountDetails(selectedAccount);
                                    }

                                    toAccount = selectedAccount;

                                    // update billModel with provider name and icon
                                    if (toAccount.getServiceProviderId() != null) {
                                        Integer payeeProviderId = toAccount.getServiceProviderId();
                                        serviceProvider = ServiceProviderDao.getInstance().getServiceProvider(payeeProviderId);
                                        if (payeeProviderId != null) {
                                            billNotification.setServiceProviderId(payeeProviderId);

                                            // set merchant name
                                            billNotification.setMerchantName(serviceProvider.getProviderName());
                                        }
                                    }

                                    // Update interest display
                                    updateInterestDisplay(true);

                                } catch (Exception ex) {
                                    LogUtil.error(LOGGER, "openPayeeAccountsInBottomSheet()...unknown exception", ex);
                                }
                            }
                            if (payeeAccountDialog != null) {
                                payeeAccountDialog.dismiss();
                            }

                        }
                    };
                    payeeAccountDialog.show(getChildFragmentManager(), payeeAccountDialog.getTag());
                }
            }

        } catch (Throwable e) {
            LogUtil.error(LOGGER, "openPayeeAccountsInBottomSheet()...Unknown exception", e);
        }
    }

    /**
     * Stores the picked day as the new paid date. The label changes only when DateUtils returns a
     * date.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        paidDate = DateUtils.createDate(year, month, dayOfMonth);
        if (paidDate != null) {
            binding.paidDateText.setText(DateUtils.formatDisplayDate(paidDate));
        }
    }

    /**
     * The result code travels with the dialog and comes back in onAmountChanged, where it decides
     * which amount is updated.
     */
    protected void openCurrencyConversionBottomDialog(double paidAmount, String billCurrencyCode,
                                                      String accountCurrencyCode, int currencyConversionResultCode) {
        CurrencyConversionBottomDialog dialog = CurrencyConversionBottomDialog
                .newInstance(billCurrencyCode, accountCurrencyCode, paidAmount, currencyConversionResultCode);
        dialog.listener = this;
        dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    /**
     * Routes a conversion result by the code it was opened with: base currency, from account or to
     * account. A zero result is still written to the model and the label; only the convertedAmount
     * field skips it.
     */
    @Override
    public void onAmountChanged(int currencyConversionResultCode, double amount) {
        if (currencyConversionResultCode == CurrencyConversionBottomDialog.CALLING_TYPE_1) {
            if (amount != 0) {
                convertedAmount = amount;
            }
            binding.baseCurrencyAmountText.setText(CurrencyFormatter.getDefaultCurrencyCode() +
                    " " + AmountFormatter.formatDecimal(amount));
            billNotification.setPaidAmountBaseCurrency(amount);
        } else if (currencyConversionResultCode == CurrencyConversionBottomDialog.CALLING_TYPE_2) {
            if (fromAccount != null && fromAccount.getCurrencyCode() != null &&
                    !fromAccount.getCurrencyCode().isEmpty()) {
                binding.fromAccountConvertedAmountText.setText(fromAccount.getCurrencyCode() + " " + AmountFormatter.formatDecimal(amount));
                billNotification.setFromAmount(amount);
            }
        } else if (currencyConversionResultCode == CurrencyConversionBottomDialog.CALLING_TYPE_3) {
            if (toAccount != null && toAccount.getCurrencyCode() != null &&
                    !toAccount.getCurrencyCode().isEmpty()) {
                binding.toAccountConvertedAmountText.setText(toAccount.getCurrencyCode() + " " + AmountFormatter.formatDecimal(amount));
                billNotification.setToAmount(amount);
            }
        }
    }

    /**
     * Clears the account on the side named by pickerMode, both on the model and on screen. The
     * from side also hides the base-currency row, and the to side also drops the provider,
     * merchant name and interest. Add-expense becomes visible again and the grid closes.
     */
    @Override
    public void onRefresh() {
        if (billNotification != null) {
            if (pickerMode == FROM_PICKER_MODE) {
                billNotification.setAccountId(null);
                billNotification.setAccountUserId(null);
                billNotification.setFromAmount(null);

                if (fromAccount != null) {
                    fromAccount = null;
                    binding.fromAccountNameText.setText("");
                    binding.fromAccountBalanceText.setText("");
                    binding.fromAccountBalanceText.setVisibility(View.GONE);
                    binding.fromAccountIcon.setImageResource(R.drawable.ic_default_add_account);
                    binding.fromAccountConversionLayout.setVisibility(View.GONE);
                }
                if (binding.baseCurrencyAmountText != null) {
                    binding.baseCurrencyAmountText.setText("");
                }
                if (binding.baseCurrencyLayout != null) {
                    binding.baseCurrencyLayout.setVisibility(View.GONE);
                }
            } else {
                billNotification.setTransferAccountId(null);
                billNotification.setServiceProviderId(null);
                billNotification.setMerchantName(null);
                billNotification.setToAmount(null);

                if (toAccount != null) {
                    toAccount = null;
                    binding.toAccountNameText.setText("");
                    binding.toAccountBalanceText.setText("");
                    binding.toAccountBalanceText.setVisibility(View.GONE);
                    binding.toAccountIcon.setImageResource(R.drawable.ic_default_add_account);
                    binding.toAccountConversionLayout.setVisibility(View.GONE);
                    interestAmount = null;
                    binding.interestLayout.setVisibility(View.GONE);
                }
            }
        }

        if (binding.addExpenseLayout != null) {
            binding.addExpenseLayout.setVisibility(View.VISIBLE);
        }

        if (accountSelectGrid != null) {
            accountSelectGrid.dismiss();
        }
    }

    /**
     * An entry without an id starts the add-account flow with this dialog as the listener. A from
     * pick equal to the current payee is refused with a message; for example, choosing account X
     * as the source while X is the payee changes nothing. The grid closes in every case.
     */
    @Override
    public void onAccountSelected(AccountModel accountForSelectedPosition) {

        if (accountForSelectedPosition != null) {
            try {
                if (accountForSelectedPosition.getId() != null) {
                    // add account for account selected

                    if (pickerMode == FROM_PICKER_MODE) {
                        if (toAccount != null && toAccount.getId() != null &&
                                toAccount.getId().equalsIgnoreCase(accountForSelectedPosition.getId())) {
                            Toast.makeText(getActivity(), TimelyBillsApplication.getAppContext()
                                    .getString(R.string.message_from_and_to_account_can_not_be_same), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            fromAccount = accountForSelectedPosition;
                            showMultiCurrencyHint();
                            showFromAccountDetails(fromAccount);
                        }
                    }
                } else {
                    accountSelectionListener = this;
                    if (getActivity() != null) {
                        AccountUtils.openAddAccount(this, getActivity());
                    }
                }
            } catch (Exception e) {
                LogUtil.error(LOGGER, "onSelectServiceProviderInteraction()...Unknown exception occurred:", e);
            }
        }
        if (accountSelectGrid != null) {
            accountSelectGrid.dismiss();
        }
    }

    /**
     * Show and update hint text visibility for multi-currency info based on the current account selection
     */
    private void showMultiCurrencyHint() {
        try {
            // Guard: ensure views exist in current layout
            if (binding.baseCurrencyLayout == null) return;
            binding.baseCurrencyLayout.setVisibility(View.GONE);
            if (currencyCode != null && !CurrencyFormatter.getDefaultCurrencyCode().equalsIgnoreCase(currencyCode)) {
                Double convertedAmount = CurrencyFormatter.convertCurrencyAmount(AmountFormatter.parseAmount(
                        binding.amountInput.getText().toString().trim()), currencyCode, CurrencyFormatter.getDefaultCurrencyCode());
                if (binding.baseCurrencyAmountText != null) {
                    binding.baseCurrencyAmountText.setText(CurrencyFormatter.getDefaultCurrencyCode() + " " + AmountFormatter.formatDecimal(convertedAmount));
                    billNotification.setPaidAmountBaseCurrency(convertedAmount);
                }
                binding.baseCurrencyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "checkAndShowMultiCurrency()...unknown error", e);
        }
    }

    /**
     * Blank input is sent as 0.0, and the dialog opens only for two different non-null currency
     * codes.
     */
    protected void handleCurrencyConversion(String enteredAmountString,
                                            String fromCurrencyCode, String toCurrencyCode) {

        try {
            Double enteredAmount = 0.0d;
            if (enteredAmountString != null && enteredAmountString.isEmpty() == false) {
                enteredAmount = AmountFormatter.parseAmount(enteredAmountString);
            }

            if (fromCurrencyCode != null && toCurrencyCode != null &&
                    fromCurrencyCode.equalsIgnoreCase(toCurrencyCode) == false) {

                openCurrencyConversionBottomDialog(enteredAmount, fromCurrencyCode,
                        toCurrencyCode, CurrencyConversionBottomDialog.CALLING_TYPE_1);
            }

        } catch (Exception ex) {
            LogUtil.info(LOGGER, "handleAccountCurrencyConversionClick()...error: " + ex);
        }
    }

    /**
     * Refills the input with the full figure: the currency amount when it is non-zero, otherwise
     * the due amount, minus any earlier payment converted into the bill currency. Example: due 100
     * and 40 paid give 60. Interest is then recomputed.
     */
    private void onFullAmountSelected(View v) {
        // default payment type selection to full amount
        binding.minimumAmountRadio.setChecked(false);
        binding.customAmountRadio.setChecked(false);
        binding.fullAmountRadio.setChecked(true);

        // Show full due amount details
        Double paidAmount = billNotification.getBillAmountDue();
        if (billNotification.getCurrencyAmount() != null && billNotification.getCurrencyAmount() != 0) {
            paidAmount = billNotification.getCurrencyAmount();
        }
        if (amountPaidPrevious != null && amountPaidPrevious > 0 && paidAmount != null) {
            String billAppCurrencyCode = CurrencyFormatter.getDefaultCurrencyCode();
            Double amountAlreadyPaid = amountPaidPrevious;
            if (currencyCode != null && !billAppCurrencyCode.equalsIgnoreCase(currencyCode) &&
                    amountPaidPrevious != 0) {
                amountAlreadyPaid = CurrencyFormatter.convertCurrencyAmount(amountPaidPrevious, billAppCurrencyCode, currencyCode);
            }
            paidAmount = (paidAmount - amountAlreadyPaid);
        }

        if (paidAmount != null) {
            binding.amountInput.setText(CurrencyFormatter.formatPlainTwoDecimal(paidAmount));
        }

        // Calculate interest
        updateInterestDisplay(true);
    }

    /**
     * Puts the minimum amount in the field whenever it is non-null, including zero.
     */
    private void onMinimumAmountSelected(View v) {
        // payment type selection to minimum amount
        binding.fullAmountRadio.setChecked(false);
        binding.customAmountRadio.setChecked(false);
        binding.minimumAmountRadio.setChecked(true);

        // Show minimum due amount details
        Double minAmount = billNotification.getMinimumAmount();
        if (minAmount != null) {
            binding.amountInput.setText(CurrencyFormatter.formatPlainTwoDecimal(minAmount));
        }
    }

    private void onCustomAmountSelected(View v) {
        // payment type selection to custom amount
        binding.fullAmountRadio.setChecked(false);
        binding.minimumAmountRadio.setChecked(false);
        binding.customAmountRadio.setChecked(true);
        // Clearing the field makes the amount watcher return early, so earlier converted amounts
        // stay until the user types.
        binding.amountInput.setText("");
    }

    /**
     * Opens on the current paid date, or today when it is null. The result returns to onDateSet,
     * and the keyboard is hidden so it does not cover the picker.
     */
    private void showDatePickerDialog(Date selectedDate) {
        try {
            Calendar c = Calendar.getInstance();
            if (selectedDate != null) {
                c.setTime(selectedDate);
            }

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DateUtils.setupDatePickerDialog(dialog);
            dialog.show();
            hideSoftInputKeypad(getActivity());

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "showDatePickerDialog()...unknown exception.", ex);
        }
    }

    /**
     * Rebuilds the label state from the model, so at most two labels are loaded. A label whose
     * repository entry has a colour gets a coloured chip and is cached. Any other label, or one
     * with no repository, gets a plain chip. The summary text is refreshed last.
     */
    protected void loadLabels(BillNotificationModel model) {
        try {
            selectedLabels.clear();
            labelModelCache.clear();
            if (labelChipGroup != null) {
                labelChipGroup.removeAllViews();
            }

            // Load label1 if present
            if (model.getLabel1() != null && !model.getLabel1().isEmpty()) {
                String labelValue = model.getLabel1();
                selectedLabels.add(labelValue);

                LabelModel labelModel = null;
                if (labelRepository != null) {
                    labelModel = labelRepository.getLabelByValue2(labelValue);
                }

                if (labelModel != null && labelModel.getLabelColor() != null && !labelModel.getLabelColor().isEmpty()) {
                    labelModelCache.put(labelValue, labelModel);
                    addLabelChipWithColor2(labelModel);
                } else {
                    addLabelChip2(labelValue);
                }
            }

            // Load label2 if present
            if (model.getLabel2() != null && !model.getLabel2().isEmpty()) {
                String labelValue = model.getLabel2();
                selectedLabels.add(labelValue);

                LabelModel labelModel = null;
                if (labelRepository != null) {
                    labelModel = labelRepository.getLabelByValue2(labelValue);
                }

                if (labelModel != null && labelModel.getLabelColor() != null && !labelModel.getLabelColor().isEmpty()) {
                    labelModelCache.put(labelValue, labelModel);
                    addLabelChipWithColor2(labelModel);
                } else {
                    addLabelChip2(labelValue);
                }
            }

            // Update display text
            updateLabelDisplayText2();

        } catch (Throwable e) {
            LogUtil.error(LOGGER, "loadLabelsFromModel(BillNotificationModel)...error", e);
        }
    }
}
