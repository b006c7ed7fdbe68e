/*
 * Builds the first step of adding or editing a credit-card account: provider, name, number, credit
 * limit, interest rate and currency. The factory methods put either an existing AccountModel, or a
 * title with an AccountType, into the arguments. onCreate reads the title and type, and
 * onCreateView binds views, pre-fills fields from an edited account and starts a provider search
 * whose result comes back through processSearchServiceProviderResponse. Bottom sheets and the date
 * picker report choices through the listener callbacks, which update shared fields. Next copies
 * the form into accountModel, hands it to the activity-scoped AddAccountViewModel and, only on
 * success, stacks the total-outstanding fragment on top.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import app.util.AmountFormatter;
import app.util.AnalyticsLogger;
import app.util.CurrencyFormatter;
import app.util.CurrencyNameComparator;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.UiHelper;

import app.alerts.CurrencyRepository;
import app.alerts.ServiceProviderDao;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.CurrencyBottomSheet;
import in.dortavik.timelybills.accountmanager.online.AddAccountViewModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.createbillnotification.ServiceProviderListUsingBottomSheet;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.CurrencyModel;
import in.dortavik.timelybills.model.ServiceProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import listener.ProviderSelectionListener;
import in.dortavik.timelybills.createbillnotification.SearchServiceProviderResponse;

/**
 * Implements four listener interfaces so the provider search, provider sheet, currency sheet and
 * date picker all call back into this fragment directly.
 */
public class AddCreditCardAccountFragment extends AccountFragment
        implements SearchServiceProviderResponse, ProviderSelectionListener, CurrencyBottomSheet.OnItemClickListener, DatePickerDialog.OnDateSetListener {

    private static final Logger logger = LoggerFactory.getLogger(AddCreditCardAccountFragment.class);

    private LinearLayout serviceProviderLayout;
    private LinearLayout currencyLayout;
    private ImageView providerIcon;
    private TextView providerNameView;
    private EditText accountNameEdit;
    private EditText accountNumberEdit;
    private EditText creditLimitEdit;
    private EditText interestRateEdit;
    private TextView renewalDateView;
    private TextView currencyCodeView;
    private TextView currencySymbolView;
    private TextView providerHeaderView;
    private TextView currencyLabelView;
    private TableRow renewalRow;
    private LinearLayout providerRow;
    private Button nextButton;
    private Button cancelButton;

    /**
     * Provider chosen in the sheet or loaded for an edited account; updateAccountModel copies its
     * id into the model only when it is non-null.
     */
    private ServiceProvider serviceProvider = null;
    /**
     * Set from the "account_type" argument, or replaced in onCreateView by the edited account's
     * type; its value and icon go into the model on save and it drives the provider search.
     */
    private AccountType accountType = null;
    private AccountModel pendingAccount = null;
    /**
     * Raw list shown in the provider sheet; it stays null until a non-empty search result arrives,
     * and the sheet opens with an empty list before that.
     */
    private List serviceProviders;
    private ServiceProviderListUsingBottomSheet serviceProviderSheet;
    /**
     * Currency shown and saved: the app's selected currency at first, then possibly the edited
     * account's currency or a pick from currencySheet.
     */
    private CurrencyModel currencyModel;
    private CurrencyBottomSheet currencySheet;
    /**
     * Scoped to the host activity rather than to this fragment, so the published model outlives
     * this step and is reachable by other fragments of the same activity asking for this class.
     */
    private AddAccountViewModel accountViewModel;
    /**
     * A fresh instance when adding; when editing it becomes the same object as originalAccount, so
     * updateAccountModel writes into the edited account.
     */
    private AccountModel accountModel;
    private AccountModel originalAccount;
    /**
     * Null means no renewal date, and then null is also stored on the model when saving.
     */
    private Date renewalDate = null;
    /**
     * True only after updateAccountModel reached the view model without an exception;
     * saveAccountAndContinue reads it to decide whether to advance.
     */
    private boolean accountModelSaved = false;

    protected MenuItem doneMenuItem = null;
    protected String callerTitle = null;

    /**
     * Edit variant: the account travels as a Serializable under "select_account_model" and is read
     * back in onCreateView, not in onCreate.
     */
    public static AddCreditCardAccountFragment newInstanceForAccount(AccountModel accountModel, String activityName) {
        AddCreditCardAccountFragment fragment = new AddCreditCardAccountFragment();
        Bundle args = new Bundle();
        args.putSerializable("select_account_model", accountModel);
        args.putString("caller_activity", activityName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Add variant for a chosen type: onCreate uses the title as the activity title, and the type
     * selects which providers are searched.
     */
    public static AddCreditCardAccountFragment newInstanceForType(String title, String activityName, AccountType accountType) {
        AddCreditCardAccountFragment fragment = new AddCreditCardAccountFragment();
        Bundle args = new Bundle();
        args.putString("caller_activity", activityName);
        args.putString("caller_title", title);
        args.putSerializable("account_type", accountType);
        fragment.setArguments(args);
        return fragment;
    }

    // region ----- Lifecycle -----
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(requireActivity(), "Add_Credit_Card_Android", getClass().getName());
        LogUtil.info(logger, "onCreate()...start ");
        setHasOptionsMenu(true);
        // Sets the title from the inherited callbackActivityName before any argument is read; the
        // two blocks below override it, and caller_title runs last, so it wins when both are
        // given.
        requireActivity().setTitle(callbackActivityName);
        if (getArguments() != null && getArguments().containsKey("caller_activity")) {
            try {
                callbackActivityName = getArguments().getString("caller_activity");
                requireActivity().setTitle(callbackActivityName);
            } catch (Exception e) {
                LogUtil.error(logger, "onCreate()...parsing exception ", e);
            }
        }
        if (getArguments() != null && getArguments().containsKey("caller_title")) {
            try {
                callerTitle = getArguments().getString("caller_title");
                requireActivity().setTitle(callerTitle);
            } catch (Exception e) {
                LogUtil.error(logger, "onCreate()...parsing exception ", e);
            }
        }
        if (getArguments() != null && getArguments().containsKey("account_type")) {
            try {
                // A failed cast is only logged and leaves accountType null, so the model gets no
                // type or icon on save.
                accountType = (AccountType) getArguments().getSerializable("account_type");
            } catch (Exception e) {
                LogUtil.error(logger, "onCreate()...parsing exception ", e);
            }
        }
        accountViewModel = new ViewModelProvider(requireActivity()).get(AddAccountViewModel.class);
        // Blank model for the add case; onCreateView swaps it for the edited account when one is
        // supplied.
        accountModel = new AccountModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_credit_card_account, container, false);
        LogUtil.info(logger, "onCreateView()...start ");
        bindViews(view);

        // Must run before updateCurrencyDisplay, which reads currencyModel to fill the symbol and
        // code views.
        String currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
        currencyModel = CurrencyRepository.getInstance().getCurrency(currencyCode);
        updateCurrencyDisplay();

        if (getArguments() != null && getArguments().containsKey("select_account_model")) {
            originalAccount = (AccountModel) getArguments().getSerializable("select_account_model");
            if (originalAccount != null) {
                // Edits go into this object from here on, instead of into the blank model made in
                // onCreate.
                accountModel = originalAccount;
                if (originalAccount.getAccountType() != null) {
                    // Only a stored type that AccountType maps to an instance replaces the
                    // argument type; an unknown value leaves the type unchanged.
                    AccountType tempAccount = AccountType.getAccountType(originalAccount.getAccountType());
                    if (tempAccount != null) {
                        accountType = tempAccount;
                    }
                }
                if (originalAccount.getServiceProviderId() != null) {
                    // Header and name appear only when the provider is found, but the logo call
                    // runs either way, with the provider possibly null.
                    serviceProvider = ServiceProviderDao.getInstance().getServiceProvider(originalAccount.getServiceProviderId());
                    if (serviceProvider != null) {
                        providerHeaderView.setVisibility(View.VISIBLE);
                        providerNameView.setText(serviceProvider.getProviderName());
                    }
                    UiHelper.INSTANCE.setProviderLogo(serviceProvider, requireActivity(), providerIcon);
                }
                if (originalAccount.getAccountName() != null && accountNameEdit.getText() != null) {
                    accountNameEdit.setText(originalAccount.getAccountName());
                }
                if (originalAccount.getAccountNumber() != null && accountNumberEdit.getText() != null) {
                    accountNumberEdit.setText(originalAccount.getAccountNumber());
                }
                Double creditLimit = null;
                if (originalAccount.getRenewalDateLong() != null && renewalDateView != null) {
                    // The renewal date is stored as a compact long and parsed back into a Date; a
                    // null result keeps renewalDate null and leaves the view text untouched.
                    Date date = DateUtils.parseCompactDate(originalAccount.getRenewalDateLong());
                    renewalDate = date;
                    if (date != null) {
                        renewalDateView.setText(DateUtils.formatWeekdayDate(date));
                    }
                }
                if (originalAccount.getCreditLimit() != null) {
                    creditLimit = originalAccount.getCreditLimit();
                }
                if (creditLimit != null) {
                    creditLimitEdit.setText(CurrencyFormatter.formatPlainTwoDecimal(creditLimit));
                }
                if (originalAccount.getInterestRate() != null) {
                    interestRateEdit.setText(CurrencyFormatter.formatPlainTwoDecimal(originalAccount.getInterestRate()));
                }
                // The account's currency replaces the default only when it is non-empty, differs
                // from the selected code ignoring case and is known to the repository; for
                // example, a stored "eur" with "EUR" selected keeps the default.
                if (originalAccount.getCurrencyCode() != null && originalAccount.getCurrencyCode().length() > 0 && !originalAccount.getCurrencyCode().equalsIgnoreCase(CurrencyFormatter.getSelectedCurrencyCode2())) {
                    CurrencyModel accountCurrency = CurrencyRepository.getInstance().getCurrency(originalAccount.getCurrencyCode());
                    if (accountCurrency != null) {
                        currencyModel = accountCurrency;
                        updateCurrencyDisplay();
                    }
                }
            }
        }

        serviceProviderLayout.setOnClickListener(this::onServiceProviderClicked);
        currencyLayout.setOnClickListener(this::onCurrencyClicked);
        if (renewalDateView != null) {
            renewalDateView.setOnClickListener(this::onRenewalDateClicked);
        }
        cancelButton.setOnClickListener(this::onCancelClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        bindProviderRowClick();
        // Hidden on every create, whether adding or editing; a pre-filled renewalDate is still
        // written back by updateAccountModel.
        if (renewalRow != null) {
            renewalRow.setVisibility(View.GONE);
        }
        // Asks the inherited search for providers of the current type; this fragment implements
        // SearchServiceProviderResponse to receive the outcome.
        searchServiceProviderBasedOnAccountType(accountType, logger);
        return view;
    }
    // endregion

    // region ----- Binding views -----
    private void bindViews(View view) {
        if (view != null) {
            serviceProviderLayout = view.findViewById(R.id.layout_provider);
            currencyLayout = view.findViewById(R.id.layout_currency);
            providerIcon = view.findViewById(R.id.provider_icon);
            providerNameView = view.findViewById(R.id.provider_name);
            accountNameEdit = view.findViewById(R.id.account_name_edit_text);
            accountNumberEdit = view.findViewById(R.id.account_number_edit_text);
            creditLimitEdit = view.findViewById(R.id.credit_limit_edit_text);
            interestRateEdit = view.findViewById(R.id.interest_rate_edit_text);
            renewalDateView = view.findViewById(R.id.renewal_date_value);
            currencyCodeView = view.findViewById(R.id.currency_code);
            currencySymbolView = view.findViewById(R.id.currencySymbol);
            providerHeaderView = view.findViewById(R.id.provider_header);
            currencyLabelView = view.findViewById(R.id.currency_label);
            renewalRow = view.findViewById(R.id.row_renewal);
            providerRow = view.findViewById(R.id.layout_provider_row);
            ConstraintLayout ctaBar = view.findViewById(R.id.add_account_cta_bar);
            View bgIncentive = ctaBar.findViewById(R.id.bgIncentive);
            View bgColor_1 = ctaBar.findViewById(R.id.bgColor_1);
            View bgColor_2 = ctaBar.findViewById(R.id.bgColor_2);
            TextView ctaTitle = ctaBar.findViewById(R.id.cta_bar_title);
            TextView ctaSubtitle = ctaBar.findViewById(R.id.cta_bar_subtitle);
            TextView ctaProgressValue = ctaBar.findViewById(R.id.cta_progress_value);
            bgIncentive.setBackground(getResources().getDrawable(R.drawable.gradient_overdue));
            bgIncentive.setBackgroundResource(R.drawable.rounded_corner_10);
            bgColor_1.setBackgroundResource(R.drawable.rounded_corner_16);
            bgColor_2.setBackgroundResource(R.drawable.rounded_corner_16);
            ctaTitle.setTextColor(getResources().getColor(R.color.color_white));
            ctaSubtitle.setTextColor(getResources().getColor(R.color.credit_color));
            ctaProgressValue.setTextColor(getResources().getColor(R.color.credit_color));
            ctaTitle.setText(getResources().getString(R.string.add_account_bar_title_cc));
            ctaSubtitle.setText(getResources().getString(R.string.add_account_bar_subtitle_cc));
            LinearLayout ctaButtonsLayout = view.findViewById(R.id.cta_buttons_layout);
            // OK and cancel come from the shared CTA button layout, so their ids are generic;
            // onCreateView wires them to Next and back.
            nextButton = ctaButtonsLayout.findViewById(R.id.btn_ok);
            cancelButton = ctaButtonsLayout.findViewById(R.id.btn_cancel);
        }
    }
    // endregion

    // region ----- UI actions -----
    private void onServiceProviderClicked(View v) {
        openServiceProviderList();
    }

    private void onCurrencyClicked(View v) {
        openCurrencyPicker();
    }

    private void onRenewalDateClicked(View v) {
        showDatePickerDialog(renewalDate);
    }

    private void onCancelClicked(View v) {
        requireActivity().onBackPressed();
    }

    private void onNextClicked(View v) {
        saveAccountAndContinue();
    }
    // endregion

    // region ----- Logic helpers -----
    private void saveAccountAndContinue() {
        // Runs synchronously, so accountModelSaved reflects this call by the time it is checked.
        updateAccountModel();
        // Errors are only displayed in updateAccountModel, not rethrown, so stay on this step
        // when the view model was not updated.
        if (accountModelSaved) {
            openTotalOutstandingFragment();
        }
    }

    /**
     * A null or empty currency list opens nothing; otherwise the returned list is sorted in place
     * by name before it is shown.
     */
    private void openCurrencyPicker() {
        List list = CurrencyRepository.getInstance().getCurrencies();
        if (list != null && list.size() > 0) {
            Collections.sort(list, new CurrencyNameComparator());
            currencySheet = CurrencyBottomSheet.Companion.newInstance(list, getString(R.string.label_select_currency));
            // The pick comes back through onItemClick, which dismisses currencySheet.
            currencySheet.setOnItemClickListener(this);
            currencySheet.show(getChildFragmentManager(), currencySheet.getTag());
        }
    }

    /**
     * Works before the search has returned by opening an empty list; the sheet reports the pick
     * through onSelectServiceProviderInteraction via its listener field.
     */
    private void openServiceProviderList() {
        LogUtil.info(logger, "openServiceProviderListInBottomSheet()...start");
        if (serviceProviders == null) {
            serviceProviders = new ArrayList<>();
        }
        // A new sheet is created on each open, and the field keeps only the latest so the callback
        // can dismiss it.
        serviceProviderSheet = ServiceProviderListUsingBottomSheet.newInstance(serviceProviders);
        serviceProviderSheet.listener = this;
        serviceProviderSheet.show(getChildFragmentManager(), serviceProviderSheet.getTag());
    }

    /**
     * Gives the outer provider row the same action as the inner provider layout, so a tap on
     * either opens the list.
     */
    private void bindProviderRowClick() {
        if (providerRow != null) {
            providerRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openServiceProviderList();
                }
            });
        }
    }

    /**
     * Opens on the given date, or on today when it is null; the chosen date arrives in onDateSet.
     * Any failure is only logged.
     */
    private void showDatePickerDialog(Date date) {
        try {
            Calendar cal = Calendar.getInstance();
            if (date != null) {
                cal.setTime(date);
            }
            // MONTH is zero-based, as DatePickerDialog expects, so March gives 2.
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePicker = new DatePickerDialog(requireActivity(), this, year, month, day);
            DateUtils.applyFirstDayToDialog(datePicker);
            datePicker.show();
            // Hides the soft keyboard after showing the dialog, so an edit field's keyboard does
            // not stay over the picker.
            hideSoftInputKeypad(getActivity());
        } catch (Exception e) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e);
        }
    }

    /**
     * Writes the currency symbol and code into their views and reveals the label; it needs
     * non-null views and a non-null currencyModel.
     */
    private void updateCurrencyDisplay() {
        currencySymbolView.setText(currencyModel.getSymbol());
        currencyLabelView.setVisibility(View.VISIBLE);
        currencyCodeView.setText(currencyModel.getCode());
    }

    /**
     * Copies the form into accountModel and publishes it. An ApiException shows the message for
     * its error code and any other Throwable shows a generic message; both leave accountModelSaved
     * false.
     */
    private void updateAccountModel() {
        ApiException ae;
        // Reset first, so a success from an earlier tap cannot mask a failure in this run.
        accountModelSaved = false;
        hideSoftInputKeypad(getActivity());
        try {
            try {
                hideSoftInputKeypad(getActivity());
                if (accountNameEdit != null && accountNameEdit.getText() != null) {
                    accountModel.setAccountName(accountNameEdit.getText().toString().trim());
                }
                if (accountNumberEdit != null && accountNumberEdit.getText() != null) {
                    accountModel.setAccountNumber(accountNumberEdit.getText().toString().trim());
                }
                // A missing field leaves "0", and a blank field keeps the 0.0 default without
                // parsing; for example, an empty limit saves as 0.0.
                String creditLimitValue = "0";
                if (creditLimitEdit != null && creditLimitEdit.getText() != null) {
                    creditLimitValue = creditLimitEdit.getText().toString().trim();
                }
                Double creditLimit = 0.0d;
                if (creditLimitValue.trim().length() > 0) {
                    // Anything thrown by the parse lands in the catches below and skips the rest
                    // of the save, including publishing.
                    creditLimit = AmountFormatter.parseNumber(creditLimitValue);
                }
                if (interestRateEdit != null && interestRateEdit.getText() != null) {
                    String interestValue = interestRateEdit.getText().toString().trim();
                    // An empty field sets nothing, and an unparsable one is only logged; either
                    // way an edited account keeps its earlier rate, and the save continues.
                    if (interestValue.length() > 0) {
                        try {
                            Double interestRate = AmountFormatter.parseAmount(interestValue);
                            accountModel.setInterestRate(interestRate);
                        } catch (NumberFormatException ignored) {
                            LogUtil.info(logger, "updateAccountModel()...invalid interest rate format: " + interestValue);
                        }
                    }
                }
                // Unlike the rate, the renewal date is always written, so a null date clears any
                // stored value.
                if (renewalDate != null) {
                    accountModel.setRenewalDateLong(DateUtils.toCompactLong(renewalDate));
                } else {
                    accountModel.setRenewalDateLong(null);
                }
                accountModel.setCreditLimit(creditLimit);
                // With no provider chosen, the model keeps whatever provider id it already had.
                if (serviceProvider != null) {
                    accountModel.setServiceProviderId(serviceProvider.getProviderId());
                }
                if (accountType != null) {
                    if (accountType.getAccountTypeValue() != null) {
                        accountModel.setAccountType(accountType.getAccountTypeValue());
                    }
                    if (accountType.getAccountTypeIcon() != null) {
                        accountModel.setIcon(accountType.getAccountTypeIcon());
                    }
                }
                accountModel.setCurrencyModel(currencyModel);
                // Publishing happens only after every field was copied, so the view model never
                // receives a half-filled model from a failed run.
                accountViewModel.setAccountViewModel(accountModel);
                accountModelSaved = true;
            } catch (ApiException e) {
                ae = e;
                // The ApiException's error code is used as a string resource id for the message.
                displayErrorMessage(TimelyBillsApplication.getAppContext().getString(ae.getErrorCode()));
            }
        } catch (Throwable e2) {
            LogUtil.error(logger, "Loan Account...Unknown exception occurred:", e2);
            displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.ing));
        }
    }
    // endregion

    // region ----- Callbacks -----
    @Override
    public void onSelectServiceProviderInteraction(List list, ServiceProvider providerObject) {
        LogUtil.info(logger, "onSelectServiceProviderInteraction()...start");
        if (list != null) {
            try {
                if (list.size() > 0) {
                    if (providerNameView != null) {
                        providerNameView.setText("");
                    }
                    if (providerIcon != null) {
                        providerIcon.setImageResource(R.drawable.icon_initials_other);
                    }
                    if (providerObject != null) {
                        if (providerNameView != null) {
                            providerNameView.setText(providerObject.getProviderName());
                        }
                        serviceProvider = providerObject;
                        UiHelper.INSTANCE.setProviderLogo(serviceProvider, requireActivity(), providerIcon);
                        serviceProvider = providerObject;
                        // The provider id is written into the model at once, not only on save, so
                        // it is kept even if the form is saved later without another pick.
                        accountModel.setServiceProviderId(serviceProvider.getProviderId());
                        providerHeaderView.setVisibility(View.VISIBLE);
                    } else if (originalAccount != null && originalAccount.getOnlineAccount() != null && originalAccount.getOnlineAccount()) {
                        IconUtils.setupOnlineAccountProvider(originalAccount, providerNameView, providerIcon, serviceProviderLayout, logger);
                    }
                }
            } catch (Exception e) {
                LogUtil.error(logger, "onSelectServiceProviderInteraction()...Unknown exception occurred:", e);
                // On failure the renewal row is hidden and the provider name is cleared, while the
                // header stays visible.
                if (renewalRow != null) {
                    renewalRow.setVisibility(View.GONE);
                }
                if (providerNameView != null) {
                    providerHeaderView.setVisibility(View.VISIBLE);
                    providerNameView.setText("");
                }
            }
        }
        // When the call comes from the search result before any sheet was opened, the field is
        // null and nothing is dismissed.
        if (serviceProviderSheet != null) {
            serviceProviderSheet.dismiss();
        }
    }

    @Override
    public void processSearchServiceProviderResponse(List providerList) {
        LogUtil.info(logger, "processSearchServiceProviderResponse()...start");
        if (providerList != null) {
            try {
                if (providerList.size() > 0) {
                    providerList.add(ServiceProviderDao.getUnknownProvider());
                    serviceProviders = providerList;
                    ServiceProvider provider = null;
                    // Only a positive provider id is looked up, so an edited account re-shows its
                    // provider. Otherwise null is passed, which resets the row display.
                    if (originalAccount != null && originalAccount.getServiceProviderId() != null && originalAccount.getServiceProviderId() > 0) {
                        provider = ServiceProviderDao.getInstance().getServiceProvider(originalAccount.getServiceProviderId());
                    }
                    onSelectServiceProviderInteraction(providerList, provider);
                }
            } catch (Exception e) {
                LogUtil.error(logger, "processSearchServiceProviderResponse()...Unknown exception occurred:", e);
            }
        }
    }

    @Override
    public void processSearchServiceProviderResponseWithNoData() {
        // Only logs, so serviceProviders stays null and the provider sheet opens with an empty
        // list.
        LogUtil.info(logger, "processSearchServiceProviderResponseWithNoData()...start ");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The zero-based month from the picker is passed on unchanged, matching the zero-based
        // month used to open the dialog.
        renewalDate = DateUtils.createDate(year, month, dayOfMonth);
        if (renewalDateView != null) {
            renewalDateView.setText(DateUtils.formatWeekdayDate(renewalDate));
        }
    }
    // endregion

    void onGoBack() {
        requireActivity().onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, yet the call still falls through to the superclass, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onGoBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The done item is hidden because this step advances with its own Next button instead.
        doneMenuItem = menu.findItem(R.id.menu_done);
        if (doneMenuItem != null) {
            doneMenuItem.setVisible(false);
        }
    }

    /**
     * add keeps this fragment under the new one instead of replacing it, and addToBackStack lets
     * back pop the next step and show this form again.
     */
    public void openTotalOutstandingFragment() {
        AddCreditCardTotalOutstandingAccountFragment fragment = new AddCreditCardTotalOutstandingAccountFragment(callbackActivityName);
        requireActivity()
    .getSupportFragmentManager()
    .beginTransaction()
    .add(R.id.fragment_container, fragment)
    .addToBackStack(null)
    .commit();
    }

    @Override // CurrencyBottomSheet.OnItemClickListener
    public void onItemClick(CurrencyModel currency) {
        // Dismisses first; a currency without a code is then ignored, keeping the current one.
        currencySheet.dismiss();
        if (currency.getCode() != null) {
            currencyModel = currency;
            updateCurrencyDisplay();
        }
    }

}
