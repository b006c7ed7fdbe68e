/*
 * Runs a form for adding or editing a loan account. It fills its widgets from an AccountModel
 * passed in the arguments, or starts blank for an AccountType given at creation. The user picks
 * loan type, currency and provider from bottom sheets and the start date from a date dialog; this
 * fragment is itself the listener for each of them. onCreate reads the arguments and creates the
 * shared view model and an empty model, and onCreateView binds the views, loads any existing
 * account, wires the clicks and starts the provider search. Next runs validateAndContinue, then
 * saveAccountFields, then openAdditionalDetails, which hands the filled model to the next screen
 * through the activity-scoped AddAccountViewModel.
 */
package in.dortavik.timelybills.accountmanager;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.alerts.CurrencyRepository;
import app.alerts.ServiceProviderDao;
import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.AmountFormatter;
import app.util.AnalyticsLogger;
import app.util.CurrencyFormatter;
import app.util.CurrencyNameComparator;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.UiHelper;
import app.util.UserSession;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.CurrencyBottomSheet;
import in.dortavik.timelybills.accountmanager.bottomdialog.LoanTypeBottomSheet;
import in.dortavik.timelybills.accountmanager.online.AddAccountViewModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.createbillnotification.ServiceProviderListUsingBottomSheet;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.CurrencyModel;
import in.dortavik.timelybills.model.LoanType;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import listener.ProviderSelectionListener;
import in.dortavik.timelybills.createbillnotification.SearchServiceProviderResponse;

/**
 * Each listener interface is answered here, so picks made in the currency, loan type and provider
 * sheets, the date dialog and the provider search all land back in this fragment's fields.
 */
public class AddLoanAccountFragment extends AccountFragment implements
        SearchServiceProviderResponse,
        ProviderSelectionListener,
        CurrencyBottomSheet.OnItemClickListener,
        DatePickerDialog.OnDateSetListener,
        LoanTypeBottomSheet.OnItemClickListener {

    private static final Logger logger = LoggerFactory
            .getLogger(AddLoanAccountFragment.class);

    private LinearLayout loanTypeLayout;
    private TextView loanTypeSelectedIcon;

    private LinearLayout providerSelectLayout;
    private TextView providerNameText;
    private TextView loanTypeNameText;

    private LinearLayout currencyLayout;
    private ImageView loanTypeIcon;
    private TextView currencyCodeText;
    private TextView amountCurrencySymbol;
    private TextView startDateText;
    private TextView startDateLabel;

    private ImageView providerIcon;
    /**
     * Raw list of providers handed to the provider sheet. It stays null until a search response
     * arrives, and openServiceProviderSheet swaps a null for an empty list.
     */
    private List serviceProviders;
    private TableRow providerRow;
    private LinearLayout providerContainer;

    private SwitchMaterial includeBalanceSwitch;
    private ServiceProviderListUsingBottomSheet providerSheet;
    private CurrencyBottomSheet currencySheet;
    private LoanTypeBottomSheet loanTypeSheet;

    private ImageView infoButton = null;
    private EditText accountNameInput;
    private EditText accountNumberInput;
    private EditText balanceInput;
    private EditText amountTotalInput;

    private TextView balanceCurrencySymbol;
    private TextView providerSelectedIcon;
    private TextView currencySelectedIcon;
    private TableRow familyShareRow;
    private TableRow jointRow;
    private SwitchCompat familyShareSwitch;
    private SwitchCompat jointSwitch;

    private AddAccountViewModel accountViewModel;
    /**
     * The model written by saveAccountFields and handed to the view model. onCreate makes it a new
     * empty AccountModel, and onCreateView replaces it with existingAccount when editing, so edits
     * go into the passed object itself.
     */
    private AccountModel accountModel;
    /**
     * Currency chosen for this account. It starts as the app's default currency and is replaced by
     * the existing account's own currency or by a sheet pick; it may stay null if the repository
     * has no match.
     */
    private CurrencyModel selectedCurrency;
    /**
     * Set only in edit mode, from the "select_account_model" argument; null means a new account is
     * being added.
     */
    private AccountModel existingAccount;

    private Button nextButton;
    private Button backButton;

    /**
     * Comes from the "account_type" argument or from the existing account's type value.
     * onCreateView dereferences it near its end, so one of the two must supply it.
     */
    private AccountType accountType = null;
    private LoanType loanType = null;
    private ServiceProvider selectedProvider = null;
    /**
     * Provider id that saveAccountFields writes to the model. It is set only when a provider is
     * chosen through onSelectServiceProviderInteraction, not when an existing account is loaded.
     */
    private Integer selectedProviderId = null;

    /**
     * Kept so onPrepareOptionsMenu can hide the done action; the form moves on through the Next
     * button instead.
     */
    protected MenuItem doneMenuItem = null;
    /**
     * Loan start date. validateAndContinue refuses to go on while it is null, and only onDateSet
     * or an existing account's start date set it.
     */
    private Date startDate = null;
    /**
     * Filled from the "caller_title" argument; when present it becomes the activity title,
     * overriding the "caller_activity" title set just before it in onCreate.
     */
    protected String callerTitle = null;

    /**
     * Looks up every widget the rest of the fragment uses. A null view returns at once and leaves
     * all fields null; the other view ids are looked up unchecked, so the layout must contain
     * them.
     */
    private void bindViews(@Nullable View view) {
        if (view == null) return;

        loanTypeLayout = view.findViewById(R.id.loan_type_row);
        providerSelectLayout = view.findViewById(R.id.provider_select_row);
        currencyLayout = view.findViewById(R.id.currency_row);

        loanTypeIcon = view.findViewById(R.id.loan_type_icon);
        providerIcon = view.findViewById(R.id.provider_icon);

        loanTypeNameText = view.findViewById(R.id.input_loan_type_name);
        providerNameText = view.findViewById(R.id.input_provider_name);

        accountNameInput = view.findViewById(R.id.input_account_name);
        accountNumberInput = view.findViewById(R.id.input_account_number);
        balanceInput = view.findViewById(R.id.input_balance);
        amountTotalInput = view.findViewById(R.id.input_amount_total);

        infoButton = view.findViewById(R.id.info_button);
        currencyCodeText = view.findViewById(R.id.text_currency_code);
        amountCurrencySymbol = view.findViewById(R.id.text_amount_currency_symbol);
        startDateText = view.findViewById(R.id.text_start_date);
        startDateLabel = view.findViewById(R.id.value_start_date);

        balanceCurrencySymbol = view.findViewById(R.id.text_balance_currency_symbol);
        includeBalanceSwitch = view.findViewById(R.id.switch_include_balance);

        loanTypeSelectedIcon = view.findViewById(R.id.selected_loan_type);
        providerSelectedIcon = view.findViewById(R.id.selected_provider);
        currencySelectedIcon = view.findViewById(R.id.selected_currency);

        providerRow = view.findViewById(R.id.provider_row);
        providerContainer = view.findViewById(R.id.provider_container);

        familyShareRow = view.findViewById(R.id.family_share_row);
        familyShareSwitch = view.findViewById(R.id.switch_family_share);
        jointRow = view.findViewById(R.id.joint_account_row);
        jointSwitch = view.findViewById(R.id.switch_joint);

        // The step indicator inside layout_online_desc is restyled so the first circle shows a
        // check and the other three the dark primary circle, with the title in black and the rest
        // of its text in grey.
        ConstraintLayout onlineDescLayout = view.findViewById(R.id.layout_online_desc);

        View circle1 = onlineDescLayout.findViewById(R.id.circle_line1);
        View circle2 = onlineDescLayout.findViewById(R.id.circle_line2);
        View circle3 = onlineDescLayout.findViewById(R.id.circle_line3);
        View circle4 = onlineDescLayout.findViewById(R.id.circle_line4);

        TextView lineTitle = onlineDescLayout.findViewById(R.id.text_line_title);
        TextView textSubtitle = onlineDescLayout.findViewById(R.id.text_subtitle);
        TextView textDetails = onlineDescLayout.findViewById(R.id.text_details);
        TextView textFooter = onlineDescLayout.findViewById(R.id.text_footer);

        circle1.setBackground(getResources().getDrawable(R.drawable.circle_white_color));
        circle1.setBackgroundResource(R.drawable.ic_check_circle_primary);
        circle2.setBackgroundResource(R.drawable.circle_primary_dark_color);
        circle3.setBackgroundResource(R.drawable.circle_primary_dark_color);
        circle4.setBackgroundResource(R.drawable.circle_primary_dark_color);

        lineTitle.setTextColor(getResources().getColor(R.color.black_color));
        textDetails.setTextColor(getResources().getColor(R.color.grey_text_color));
        textSubtitle.setTextColor(getResources().getColor(R.color.grey_text_color));
        textFooter.setTextColor(getResources().getColor(R.color.grey_text_color));

        // Next and Back are found inside button_row, not on the root view.
        LinearLayout buttonRow = view.findViewById(R.id.button_row);
        nextButton = buttonRow.findViewById(R.id.next_button);
        backButton = buttonRow.findViewById(R.id.back_button);

        // The family-share row is offered only to users who belong to a group; saveAccountFields
        // reads its switch only while the row is visible.
        if (UserSession.isInGroup()) {
            familyShareRow.setVisibility(View.VISIBLE);
        } else {
            familyShareRow.setVisibility(View.GONE);
        }
    }

    /**
     * Thin click handlers that the lambdas in onCreateView point to, each forwarding to the sheet,
     * dialog or step it names.
     */
    private void onServiceProviderClicked(View v) {
        openServiceProviderSheet();
    }

    private void onCurrencyClicked(View v) {
        openCurrencySheet();
    }

    private void onLoanTypeClicked(View v) {
        openLoanTypeSheet();
    }

    private void onStartDateClicked(View v) {
        showDatePickerDialog(startDate);
    }

    private void onBackClicked(View v) {
        requireActivity().onBackPressed();
    }

    private void onNextClicked(View v) {
        validateAndContinue();
    }

    /**
     * Edit-mode factory. The account goes under "select_account_model", which onCreateView reads,
     * and the title under "caller_activity", which onCreate reads into callbackActivityName.
     */
    public static AddLoanAccountFragment newInstanceForAccount(AccountModel accountModel, String callerTitle) {
        AddLoanAccountFragment fragment = new AddLoanAccountFragment();
        Bundle args = new Bundle();
        args.putSerializable("select_account_model", accountModel);
        args.putString("caller_activity", callerTitle);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Add-mode factory. callerTitle is stored under "caller_activity" and callbackActivityName
     * under "caller_title". onCreate reads the first key into callbackActivityName and the second
     * into callerTitle and sets the title from each in turn, so the "caller_title" value ends up
     * as the title.
     */
    public static AddLoanAccountFragment newInstanceForType(String callbackActivityName, String callerTitle, AccountType accountType) {
        AddLoanAccountFragment fragment = new AddLoanAccountFragment();
        Bundle args = new Bundle();
        args.putString("caller_activity", callerTitle);
        args.putString("caller_title", callbackActivityName);
        args.putSerializable("account_type", accountType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the currency picker sorted by CurrencyNameComparator. A null or empty currency list
     * shows nothing, and the pick returns through onItemClick(CurrencyModel).
     */
    private void openCurrencySheet() {
        List<CurrencyModel> currencies = CurrencyRepository
                .getInstance()
                .getCurrencies();

        if (currencies != null && currencies.size() > 0) {
            // Sorts the list object returned by the repository in place, before it is passed to
            // the sheet.
            Collections.sort(currencies, new CurrencyNameComparator());

            currencySheet = CurrencyBottomSheet.Companion.newInstance(
                    currencies,
                    getString(R.string.title_select_currency)
            );
            currencySheet.setOnItemClickListener(this);
            currencySheet.show(getChildFragmentManager(), currencySheet.getTag());
        }
    }

    private void openLoanTypeSheet() {
        // The current choice is kept while the sheet is open, so closing it without a pick leaves
        // the type shown on the form as the one saved.
        LoanType[] loanTypes = LoanType.values();
        // Every LoanType value is offered. The sheet is kept in loanTypeSheet because
        // onItemClick(LoanType) dismisses it through that field.
        loanTypeSheet = LoanTypeBottomSheet.Companion.create(loanTypes, getString(R.string.loan_type_list_header));
        loanTypeSheet.setOnItemClickListener(this);
        loanTypeSheet.show(getChildFragmentManager(), loanTypeSheet.getTag());
    }

    /**
     * Opens a date picker at the given date, or at today when the date is null, with the first day
     * of the week set by DateUtils. The result arrives in onDateSet. Any exception is only logged,
     * so the user sees no dialog and no error.
     */
    private void showDatePickerDialog(Date timestamp) {
        try {
            DatePickerDialog dateDialog = null;
            int year = 0, month = 0, day = 0;

            Calendar calendar = Calendar.getInstance();
            if (timestamp != null) {
                calendar.setTime(timestamp);
            }
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so year, month and day
            // pass straight through; month index 2, for example, opens the picker on March.
            dateDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DateUtils.applyFirstDayToDialog(dateDialog);
            dateDialog.show();
            // The keyboard is hidden after the dialog shows, so it does not stay over the picker.
            hideSoftInputKeypad(getActivity());
        } catch (Exception e) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e);
        }
    }

    /**
     * Opens the provider picker with whatever providers the search has supplied so far. The sheet
     * reports back through onSelectServiceProviderInteraction, which also dismisses it.
     */
    private void openServiceProviderSheet() {
        LogUtil.info(logger, "openServiceProviderListInBottomSheet()...start");

        // Before any search response arrives the list is null; an empty list is substituted so the
        // sheet still opens.
        if (serviceProviders == null) {
            serviceProviders = new ArrayList<ServiceProvider>();
        }
        providerSheet = ServiceProviderListUsingBottomSheet.newInstance(serviceProviders);
        providerSheet.listener = this;
        providerSheet.show(getChildFragmentManager(), providerSheet.getTag());
    }

    /**
     * Makes the whole provider container open the provider sheet as well, in addition to the
     * provider row's own click listener. A missing container is skipped.
     */
    private void setupProviderClickListener() {
        if (providerContainer != null) {
            providerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openServiceProviderSheet();
                }
            });
        }
    }

    /**
     * Shows the chosen currency's symbol beside both amount fields and its code on the currency
     * row. With no chosen currency, it falls back to the app-wide code and symbol.
     */
    private void updateCurrencyDisplay() {

        if (selectedCurrency != null) {
            balanceCurrencySymbol.setText(selectedCurrency.getSymbol());
            currencySelectedIcon.setVisibility(View.VISIBLE);
            currencyCodeText.setText(selectedCurrency.getCode());
            amountCurrencySymbol.setText(selectedCurrency.getSymbol());
        } else {
            String defaultCurrencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
            String defaultCurrencySymbol = CurrencyFormatter.getCurrencySymbol();

            // If the app-wide code or symbol is null, nothing is changed, and the labels keep what
            // the layout or an earlier call set.
            if (defaultCurrencyCode != null && defaultCurrencySymbol != null) {
                balanceCurrencySymbol.setText(CurrencyFormatter.getCurrencySymbol());
                amountCurrencySymbol.setText(CurrencyFormatter.getCurrencySymbol());
                currencyCodeText.setText(defaultCurrencyCode);
                currencySelectedIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies every form value into accountModel and hands it to the view model. It is called by
     * validateAndContinue only after the total, balance and start date have passed their checks.
     */
    private void saveAccountFields() {

        hideSoftInputKeypad(getActivity());
        String strAmount = null;
        Double amount = Double.valueOf(0);
        Double amounTotal = Double.valueOf(0);
        try {
            hideSoftInputKeypad(getActivity());

            if (accountNameInput != null && accountNameInput.getText() != null) {
                accountModel.setAccountName(accountNameInput.getText().toString().trim());
            }

            if (accountNumberInput != null && accountNumberInput.getText() != null) {
                accountModel.setAccountNumber(accountNumberInput.getText().toString().trim());
            }

            // An empty field or a missing widget both parse as zero, because the amount is parsed
            // only when the trimmed text is non-empty and otherwise keeps its Double 0 default.
            strAmount = "0";
            if (balanceInput != null && balanceInput.getText() != null) {
                strAmount = balanceInput.getText().toString().trim();
            }

            if (strAmount.trim().length() > 0) {
                amount = AmountFormatter.parseNumber(strAmount);
            }

            String strBalTotalAmount = "0";
            if (amountTotalInput != null && amountTotalInput.getText() != null) {
                strBalTotalAmount = amountTotalInput.getText().toString().trim();
            }

            if (strBalTotalAmount.trim().length() > 0) {
                amounTotal = AmountFormatter.parseNumber(strBalTotalAmount);
            }

            try {
                // check if there any account balance pending transaction
                if (accountModel.getId() != null && accountModel.getCurrentBalance() != null && amount != null) {
                    if (accountModel.getCurrentBalance() != 0) {

                        // Only a saved account (non-null id) with a non-zero stored balance is
                        // checked. Balances are compared by absolute value, so a stored -500 with
                        // an entered 500 sets nothing, while an entered 400 flags pending
                        // transactions to be cleared.
                        if (Math.abs(accountModel.getCurrentBalance()) != Math.abs(amount)) {
                            accountModel.setClearAccountBalancePendingTnx(Boolean.TRUE);
                        }
                    }
                }
                accountModel.setCurrentBalance(amount);
                accountModel.setAmountTotal(amounTotal);
                // The opening balance is set only for a new account; an existing one keeps its
                // original opening balance, and only its current balance changes.
                if (accountModel.getId() == null) {
                    accountModel.setAccountBalance(amount);
                }
                accountModel.setUpdateAccount(Boolean.FALSE);
                accountModel.setSelectedAccountType(accountType);

                if (accountType != null) {
                    if (accountType.getAccountTypeValue() != null) {
                        accountModel.setAccountType(accountType.getAccountTypeValue());
                    }
                    if (accountType.getAccountTypeIcon() != null) {
                        accountModel.setIcon(accountType.getAccountTypeIcon());
                    }
                }
                // includeBalanceSwitch is read without a null check, unlike the text inputs above.
                accountModel.setIncludeBalance(includeBalanceSwitch.isChecked());

                // A null loan type, as happens when the loan-type row is hidden for mortgages and
                // nothing was picked, leaves the model's loan type unchanged.
                if (loanType != null) {
                    accountModel.setSelectedLoanType(loanType);
                    accountModel.setLoanType(loanType.getLoanTypeValue());
                }
                if (selectedProvider != null) {
                    accountModel.setSelectedServiceProvider(selectedProvider);
                }
                if (selectedProviderId != null) {
                    accountModel.setServiceProviderId(selectedProviderId);
                }
                if (startDate != null) {
                    accountModel.setStartDate(startDate);
                }

                // Copied even when null, unlike the provider, loan type and start date, which only
                // overwrite the model when set.
                accountModel.setSelectedCurrency(selectedCurrency);

                // Family share is written only for group members with the row showing. Otherwise
                // the row is hidden and the model's existing family-share value is left as it was.
                if (UserSession.isInGroup()) {
                    if (familyShareRow.getVisibility() == View.VISIBLE) {
                        accountModel.setFamilyShare(familyShareSwitch.isChecked());
                    }
                } else {
                    familyShareRow.setVisibility(View.GONE);
                }

                if (jointRow.getVisibility() == View.VISIBLE) {
                    accountModel.setJoint(jointSwitch.isChecked());
                }
            } catch (Exception e) {
                // Any failure while filling the model is rethrown as a RuntimeException, so it
                // reaches the Throwable handler below and shows the generic error instead of the
                // API message.
                throw new RuntimeException(e);
            }
            // Reached only when every step above succeeded; on failure the view model keeps its
            // previous model.
            accountViewModel.setAccountViewModel(accountModel);
        } catch (ApiException e) {
            displayErrorMessage(TimelyBillsApplication.getInstance().getString(e.getErrorCode()));
        } catch (Throwable ex) {
            LogUtil.error(logger, "Loan Account...Unknown exception occurred:", ex);
            displayErrorMessage(TimelyBillsApplication.getInstance().getString(R.string.error_unexpected));
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing one message: total
     * above zero, balance not above total, start date present. Only when all pass does it save and
     * move to the additional-details screen.
     */
    private void validateAndContinue() {
        Double balanceAmount = Double.valueOf(0);
        String strAmount = null;
        try {
            if (amountTotalInput != null && amountTotalInput.getText() != null) {
                strAmount = amountTotalInput.getText().toString();
            } else {
                strAmount = "0";
            }

            // An empty total stays 0 and so fails the check below, the same as a typed 0.
            if (strAmount.trim().length() > 0) {
                balanceAmount = AmountFormatter.parseNumber(strAmount.trim());
            }

            if (balanceAmount <= 0) {
                showErrorMessage(getResources().getString(R.string.invalid_total_amount));
            } else {

                String strBalance = "0";
                if (balanceInput != null && balanceInput.getText() != null) {
                    strBalance = balanceInput.getText().toString();
                }
                Double balAmount;
                if (strBalance.trim().length() <= 0) {
                    // an empty balance takes the total amount
                    balanceInput.setText(strAmount.trim());
                    // For example, with a total of 1000 and an empty balance, the balance field
                    // becomes "1000" and the balance check passes, since 1000 is not less than
                    // 1000.
                    balAmount = balanceAmount;
                } else {
                    balAmount = AmountFormatter.parseNumber(strBalance);
                }
                // A balance equal to the total is allowed; total 1000 with balance 1200 is
                // rejected.
                if (balanceAmount < balAmount) {
                    showErrorMessage(getResources().getString(R.string.invalid_balance_amount));
                } else if (startDate == null) {
                    showErrorMessage(getResources().getString(R.string.invalid_loan_start_date));
                } else {
                    // Saving must come before opening the next screen, because that screen is
                    // handed the model through the shared view model.
                    saveAccountFields();
                    openAdditionalDetails();
                }
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "openAddAdditionalDetailsScreen()...unknown exception", ex);
            showErrorMessage(getResources().getString(R.string.error_unknown));
        }
    }

    /**
     * Handles a pick from the loan-type sheet. It dismisses the sheet, stores the type for
     * saveAccountFields, and shows its name and icon.
     */
    @Override
    public void onItemClick(LoanType loanType) {
        loanTypeSheet.dismiss();
        this.loanType = loanType;
        loanTypeSelectedIcon.setVisibility(View.VISIBLE);
        loanTypeNameText.setText(this.loanType.getLoanTypeName());
        // A loan type with an empty icon name falls back to the generic "account_loan" icon.
        if (this.loanType.getAccountTypeIcon().isEmpty()) {
            UiHelper.INSTANCE.setIconByName(requireActivity(), "account_loan", loanTypeIcon);
        } else {
            UiHelper.INSTANCE.setIconByName(requireActivity(), this.loanType.getAccountTypeIcon(), loanTypeIcon);
        }
    }

    /**
     * Shared by the provider sheet and the search response. It first clears the name and icon so
     * no earlier choice stays visible, then shows either the chosen provider or, for an online
     * existing account, the setup from IconUtils.
     */
    @Override
    public void onSelectServiceProviderInteraction(List listServiceProviders, ServiceProvider selectedServiceProvider) {
        LogUtil.info(logger, "onSelectServiceProviderInteraction()...start");
        // A null or empty list skips all display changes, but the sheet is still dismissed below.
        if (listServiceProviders != null && listServiceProviders.size() > 0) {
            try {
                if (providerNameText != null)
                    providerNameText.setText("");
                if (providerIcon != null)
                    providerIcon.setImageResource(R.drawable.ic_no_account);
                // Only this branch updates selectedProvider and selectedProviderId. A null
                // selection leaves both as they were, so an earlier pick still gets saved.
                if (selectedServiceProvider != null) {
                    if (providerNameText != null)
                        providerNameText.setText(selectedServiceProvider.getProviderName());
                    selectedProvider = selectedServiceProvider;
                    selectedProviderId = selectedServiceProvider.getProviderId();
                    UiHelper.INSTANCE.setProviderLogo(selectedProvider, requireActivity(), providerIcon);
                    providerSelectedIcon.setVisibility(View.VISIBLE);
                } else {
                    if (existingAccount != null && existingAccount.getOnlineAccount() != null && existingAccount.getOnlineAccount()) {
                        IconUtils.setupOnlineAccountProvider(existingAccount, providerNameText, providerIcon, providerSelectLayout, logger);
                    }
                }

            } catch (Exception e) {
                // On failure the provider row is hidden and the name blanked, while the selected
                // check icon is shown.
                LogUtil.error(logger, "onSelectServiceProviderInteraction()...Unknown exception occurred:", e);
                if (providerRow != null)
                    providerRow.setVisibility(View.GONE);

                if (providerNameText != null) {
                    providerSelectedIcon.setVisibility(View.VISIBLE);
                    providerNameText.setText("");
                }
            }
        }

        // When the call comes from the search response, no sheet may have been created yet, hence
        // the null check.
        if (providerSheet != null) {
            providerSheet.dismiss();
        }

    }

    /**
     * Only logs; the provider list and the provider display keep their current state.
     */
    @Override
    public void processSearchServiceProviderResponseWithNoData() {
        LogUtil.info(logger, "processSearchServiceProviderResponseWithNoData()...start ");
    }

    /**
     * Takes a non-empty search result, appends the unknown-provider entry, and keeps the list for
     * the provider sheet. It then preselects the existing account's provider through
     * onSelectServiceProviderInteraction.
     */
    @Override
    public void processSearchServiceProviderResponse(List listServiceProviders) {
        LogUtil.info(logger, "processSearchServiceProviderResponse()...start");
        if (listServiceProviders != null && listServiceProviders.size() > 0) {
            try {
                // The entry is added to the list object passed in, which is then kept as-is, so
                // the sheet's list includes it as the last item.
                listServiceProviders.add(ServiceProviderDao.getUnknownProvider());
                serviceProviders = listServiceProviders;
                ServiceProvider accountServiceProvider = null;
                // Only a positive provider id is looked up; a null or zero id passes a null
                // selection, which takes the online-account branch when it applies.
                if (existingAccount != null && existingAccount.getServiceProviderId() != null && existingAccount.getServiceProviderId().intValue() > 0) {
                    accountServiceProvider = ServiceProviderDao.getInstance()
                            .getServiceProvider(existingAccount.getServiceProviderId());
                }
                onSelectServiceProviderInteraction(listServiceProviders, accountServiceProvider);
            } catch (Exception e) {
                LogUtil.error(logger, "processSearchServiceProviderResponse()...Unknown exception occurred:", e);
            }
        }
    }

    /**
     * Reads the title and account-type arguments and prepares the model and view model. It runs
     * before onCreateView, which depends on both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(requireActivity(), "Add_Loan_Account_Android", getClass().getName());
        LogUtil.info(logger, "onCreate()...start ");

        // Required for onPrepareOptionsMenu to be called, which hides the done action.
        setHasOptionsMenu(true);

        requireActivity().setTitle(callbackActivityName);

        if (getArguments() != null && getArguments().containsKey("caller_activity")) {
            try {
                callbackActivityName = getArguments().getString("caller_activity");
                requireActivity().setTitle(callbackActivityName);
            } catch (Exception ex) {
                LogUtil.error(logger, "onCreate()...parsing exception ", ex);
            }

        }

        if (getArguments() != null && getArguments().containsKey("caller_title")) {
            try {
                callerTitle = getArguments().getString("caller_title");
                requireActivity().setTitle(callerTitle);
            } catch (Exception ex) {
                LogUtil.error(logger, "onCreate()...parsing exception ", ex);
            }

        }
        if (getArguments() != null && getArguments().containsKey("account_type")) {
            try {
                accountType = (AccountType) getArguments().getSerializable("account_type");
            } catch (Exception ex) {
                LogUtil.error(logger, "onCreate()...parsing exception ", ex);
            }

        }
        // Scoped to the activity rather than the fragment, so the additional-details fragment
        // added to the same activity gets the same AddAccountViewModel instance.
        accountViewModel = new ViewModelProvider(requireActivity()).get(AddAccountViewModel.class);
        accountModel = new AccountModel();
    }

    /**
     * Inflates the form, sets the default currency, fills every field from an existing account
     * when one is passed, wires the clicks, and finally starts the provider search for the account
     * type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_loan_account, container, false);

        LogUtil.info(logger, "onCreateView()...start ");

        bindViews(view);

        // The app's default currency is applied first; an existing account with a different
        // currency replaces it further down.
        String selectedCurrencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
        selectedCurrency = CurrencyRepository
                .getInstance()
                .getCurrencyByCode(selectedCurrencyCode);

        updateCurrencyDisplay();

        if (getArguments() != null && getArguments().containsKey("select_account_model")) {
            AccountModel acctModel = (AccountModel) getArguments().getSerializable("select_account_model");

            existingAccount = acctModel;

            if (existingAccount != null) {
                // From here on, saving writes into the passed account object rather than the empty
                // model made in onCreate.
                accountModel = existingAccount;
                if (existingAccount.getAccountType() != null) {
                    AccountType accType = AccountType.getAccountType(existingAccount.getAccountType());
                    if (accType != null) {
                        accountType = accType;
                    }
                }

                // A stored loan-type value with no matching LoanType leaves the row showing
                // nothing selected.
                if (existingAccount.getLoanType() != null) {
                    LoanType loanType = LoanType.Companion.getLoanTypeDetailByValue(existingAccount.getLoanType());
                    if (loanType != null) {
                        loanTypeSelectedIcon.setVisibility(View.VISIBLE);
                        loanTypeNameText.setText(loanType.getLoanTypeName());
                        this.loanType = loanType;
                    }
                }

                // The provider's name is shown right away from the stored id, and the search
                // response later selects it again through onSelectServiceProviderInteraction.
                if (existingAccount.getServiceProviderId() != null) {
                    ServiceProvider serviceProvider = ServiceProviderDao.getInstance().getServiceProvider(existingAccount.getServiceProviderId());
                    selectedProvider = serviceProvider;

                    if (serviceProvider != null) {
                        providerSelectedIcon.setVisibility(View.VISIBLE);
                        providerNameText.setText(serviceProvider.getProviderName());
                    }
                }

                if ((existingAccount.getAccountName() != null) && (accountNameInput.getText() != null)) {
                    accountNameInput.setText(existingAccount.getAccountName());
                }
                if ((existingAccount.getAccountNumber() != null) && (accountNumberInput.getText() != null)) {
                    accountNumberInput.setText(existingAccount.getAccountNumber());
                }

                if (existingAccount.getIncludeBalance() != null && existingAccount.getIncludeBalance()) {
                    includeBalanceSwitch.setChecked(existingAccount.getIncludeBalance());
                }

                if (Boolean.TRUE.equals(existingAccount.getFamilyShare())) {
                    familyShareSwitch.setChecked(existingAccount.getFamilyShare());
                }
                if (UserSession.isInGroup()) {
                    familyShareRow.setVisibility(View.VISIBLE);
                } else {
                    familyShareRow.setVisibility(View.GONE);
                }
                // An online account with no balance shows 0, while an offline one with no balance
                // leaves the balance field empty.
                Double currentAmount = null;

                if (existingAccount.getOnlineAccount() != null && existingAccount.getOnlineAccount()) {

                    if (existingAccount.getOnlineAccount() != null && existingAccount.getOnlineAccount()) {
                        if (existingAccount.getCurrentBalance() != null) {
                            currentAmount = existingAccount.getCurrentBalance();
                        } else {
                            currentAmount = 0D;
                        }
                    }
                } else {
                    if (existingAccount.getCurrentBalance() != null) {
                        currentAmount = existingAccount.getCurrentBalance();
                    }
                }
                if (currentAmount != null) {
                    // Debt-type balances are shown as their absolute value, so a stored -2500
                    // appears as 2500; saveAccountFields compares by absolute value for the same
                    // reason.
                    if (AccountUtils.isDebtType(existingAccount.getAccountType())) {
                        balanceInput.setText(CurrencyFormatter.formatAmount(Math.abs(currentAmount)));
                    } else {
                        balanceInput.setText(CurrencyFormatter.formatAmount(currentAmount));
                    }
                }

                Double amountTotal = null;
                if (existingAccount.getAmountTotal() != null) {
                    amountTotal = existingAccount.getAmountTotal();
                }
                if (amountTotal != null) {
                    amountTotalInput.setText(CurrencyFormatter.formatAmount(amountTotal));
                }

                // Together with the earlier check, true and false are both applied to the switch,
                // and a null leaves the layout's default.
                if (existingAccount.getIncludeBalance() != null && !existingAccount.getIncludeBalance()) {
                    includeBalanceSwitch.setChecked(false);
                }
                // The repository is consulted only when the account's code differs, ignoring case,
                // from the app default. If it has no such currency, the default display set above
                // remains, but selectedCurrency becomes null.
                if (existingAccount.getCurrencyCode() != null && existingAccount.getCurrencyCode().length() > 0) {
                    if (!existingAccount.getCurrencyCode()
                            .equalsIgnoreCase(CurrencyFormatter.getSelectedCurrencyCode2())) {

                        String accountAmtCurrencyCode = existingAccount.getCurrencyCode();

                        selectedCurrency = CurrencyRepository
                                .getInstance()
                                .getCurrencyByCode(accountAmtCurrencyCode);

                        if (selectedCurrency != null) {
                            updateCurrencyDisplay();
                        }
                    }
                }

                // The start-date label is made visible in edit mode even when the account has no
                // start date.
                if (existingAccount.getStartDate() != null) {
                    startDate = existingAccount.getStartDate();
                    startDateText.setText(DateUtils.formatWeekdayDate(startDate));
                }
                startDateLabel.setVisibility(View.VISIBLE);

                if (existingAccount.getJoint() != null && existingAccount.getJoint()) {
                    jointSwitch.setChecked(true);
                }
            }
        }

        providerSelectLayout.setOnClickListener(v -> onServiceProviderClicked(v));

        currencyLayout.setOnClickListener(v -> onCurrencyClicked(v));

        loanTypeLayout.setOnClickListener(v -> onLoanTypeClicked(v));

        startDateText.setOnClickListener(v -> onStartDateClicked(v));

        backButton.setOnClickListener(v -> onBackClicked(v));

        // The info button explains joint accounts in a message sheet shown on the host activity's
        // fragment manager, which assumes the context is an AppCompatActivity.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatActivity activity = (AppCompatActivity) getContext();
                ShowMessageBottomSheetDialog showMessageBottomSheetDialog = new ShowMessageBottomSheetDialog(
                        getResources().getString(R.string.message_joint_account),
                        getResources().getString(R.string.btn_msg_ok),
                        true, null);
                showMessageBottomSheetDialog.show(activity.getSupportFragmentManager(), "df");
            }
        });

        nextButton.setOnClickListener(v -> onNextClicked(v));

        setupProviderClickListener();

        // Mortgages hide the loan-type row, so a new mortgage is saved without a loan type.
        if (accountType.getAccountTypeValue().equals(AccountType.Mortgage.getAccountTypeValue())) {
            loanTypeLayout.setVisibility(View.GONE);
        }
        // The provider selection loaded above is cleared and the provider row hidden. The search
        // started next is what restores a selection, through processSearchServiceProviderResponse.
        selectedProvider = null;
        if (providerRow != null)
            providerRow.setVisibility(View.GONE);
        searchServiceProviderBasedOnAccountType(accountType, logger);
        return view;
    }

    /**
     * Stores the picked day as the loan start date and shows it with the start-date label. The
     * month comes zero-based from the picker and is passed straight to DateUtils.createDate.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The date built from the picker is passed through DateUtils.noonOf before it is stored,
        // so startDate holds that helper's result.
        Date loanStartDate = DateUtils.noonOf(DateUtils.createDate(year, month, day));
        startDate = loanStartDate;
        startDateText.setText(DateUtils.formatWeekdayDate(loanStartDate));
        startDateLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the done action every time the menu is prepared; a menu without that item is left
     * alone.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        if (doneMenuItem != null)
            doneMenuItem.setVisible(false);
    }

    /**
     * Shows the message in a bottom sheet with an OK button, using the host activity's fragment
     * manager. The context must be an AppCompatActivity for the cast to succeed.
     */
    public void showErrorMessage(String errorMessage) {
        AppCompatActivity activity = (AppCompatActivity) getContext();
        ShowMessageBottomSheetDialog showMessageBottomSheetDialog = new ShowMessageBottomSheetDialog(errorMessage,
                getResources().getString(R.string.btn_error_ok), true, null);
        showMessageBottomSheetDialog.show(activity.getSupportFragmentManager(), "df");
    }

    /**
     * Adds the details screen over this one instead of replacing it, and puts it on the back
     * stack, so Back returns to this form with its fields intact. The model reaches that screen
     * through the shared view model, not through arguments.
     */
    public void openAdditionalDetails() {
        AddLoanAdditionalDetailFragment additionalDetailFragment = AddLoanAdditionalDetailFragment.Factory.newInstance(callbackActivityName);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, additionalDetailFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Handles a currency pick. The sheet is dismissed in every case, but a currency with a null
     * code is ignored and the previous choice stays.
     */
    @Override
    public void onItemClick(CurrencyModel currencyModel) {
        currencySheet.dismiss();
        if (currencyModel.getCode() != null) {
            selectedCurrency = currencyModel;
            updateCurrencyDisplay();
        }
    }
}
